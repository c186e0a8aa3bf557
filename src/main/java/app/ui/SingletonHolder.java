package app.ui;

/**
 * Holds one static, public, mutable field of its own type, initially null.
 */
public class SingletonHolder {
    public static SingletonHolder instance;
}
