package app.home.navigation;

import java.io.Serializable;

/**
 * Enum of three invoice targets: delivery, personal and corporate invoice.
 */
public enum InvoiceType implements Serializable {
    DELIVERY, PERSONAL_INVOICE, CORPORATE_INVOICE;
}
