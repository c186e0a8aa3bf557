/*
 * Mutable per-filter view state keyed by a string, with flags, a query, a title and a count held
 * in public fields. Equality and hashing look only at the key and a few flags, so two states
 * differing only in count, query, title, pending, locked, hidden or muted compare equal and hash
 * alike.
 */
package app.home.navigation;

public class FilterState {
    public String key;
    public String query = "";
    public boolean selected;
    public boolean visible = true;
    public boolean expanded = false;
    public boolean loading = false;
    public boolean dirty;
    public boolean pending;
    public boolean locked = false;
    public boolean hidden = false;
    public int count;
    public boolean muted = false;
    public String title;

    public FilterState(int count, boolean selected, String key) {
        this.selected = selected;
        this.key = key;
        this.count = count;
    }

    /**
     * Leaves count at 0 and every other unset field at its declared default.
     */
    public FilterState(boolean selected, String key) {
        this.selected = selected;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterState that = (FilterState) o;

        // Compares selected, visible, expanded, loading and dirty, then the key, where a null key
        // equals only another null key.
        if (selected != that.selected) return false;
        if (visible != that.visible) return false;
        if (expanded != that.expanded) return false;
        if (loading != that.loading) return false;
        if (dirty != that.dirty) return false;
        return key != null ? key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        // Uses a subset of what equals checks (loading is left out), so equal objects still hash
        // equally; e.g. selected true, key null, visible true, expanded and dirty false gives 1,
        // 31, 962, 29822, 924482.
        int result = (selected ? 1 : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (expanded ? 1 : 0);
        result = 31 * result + (dirty ? 1 : 0);
        return result;
    }
}
