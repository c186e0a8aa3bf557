package pelriren.masterpass.util;

/**
 * The SDK's own error codes. name is the code sent as InternalError.errorCode, value the text sent
 * as errorDesc (Turkish, like the rest of the app's texts).
 */
public enum ErrorCode {
    /** Anything unexpected: a failed request, an unreadable reply, a missing token. */
    E000("E000", "Beklenmeyen bir hata oluştu. Lütfen tekrar dene."),
    /** Unusable card data; the tasks send the exception's own message instead of this text. */
    E001("E001", "Kart bilgileri işlenemedi."),
    E002("E002", "Kart numarası boş olamaz."),
    E003("E003", "Kart numarası geçersiz."),
    E004("E004", "CVV boş olamaz."),
    E005("E005", "CVV geçersiz."),
    E006("E006", "Token boş olamaz."),
    /** The agreement / register box is not ticked, or the operation is not allowed. */
    E011("E011", "Masterpass kullanım koşulları onaylanmadı."),
    E012("E012", "Son kullanma tarihi geçersiz.");

    public final String name;
    public final String value;

    ErrorCode(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
