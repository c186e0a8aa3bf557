/*
 * Feeds URLs to a fresh DeepLinkHandler and reads the pendingResult it leaves. It checks product
 * and category links, links that produce no result, and a password-reset link.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valrizo.selrozo.data.model.request.ZalvoLiaRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.host.HostedApplication;

/** How a link becomes the page to open: the id after the type's marker in hex, whatever the link carries after it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class DeepLinkHandlerTest {
    /**
     * A link the handler does not take leaves pendingResult null.
     */
    private static DeepLinkResult handled(String url) {
        DeepLinkHandler handler = new DeepLinkHandler();
        handler.handleUrl(url);
        return handler.pendingResult;
    }

    @Test
    public void theIdIsTheHexTailLessTheQueryOrTheFragment() {
        // The tail 835 is cut from the query and read as hex: 8 × 256 + 3 × 16 + 5 = 2101.
        DeepLinkResult product = handled("https://www.shop.example/tam-yagli-sut-p-835?utm_source=sms");
        assertEquals(DeepLinkType.PRODUCT_DETAIL, product.type);
        assertEquals(Long.valueOf(2101), product.parsedId);

        // The app's own scheme is taken too; the fragment is cut, and hex 15 is 1 × 16 + 5 = 21.
        DeepLinkResult category = handled("shopapp://sut-c-15#liste");
        assertEquals(DeepLinkType.CATEGORY, category.type);
        assertEquals(Long.valueOf(21), category.parsedId);

        assertNull(handled("https://www.shop.example/hakkimizda"));
        // The same product path on another host yields no result.
        assertNull(handled("https://www.other.example/muz-p-3e9"));
    }

    @Test
    public void aResetLinkCarriesTheMailedClaimInLowerCase() {
        // code and id stay as sent, while email, claim-id and token come out lower-cased.
        DeepLinkResult reset = handled("https://www.shop.example/sifremi-yenile?code=123456&email=Ayse.Yilmaz@example.com"
                + "&id=1001&claim-id=5F0C-AB&token=9E1D");
        assertEquals(DeepLinkType.FORGOT_PW, reset.type);
        ZalvoLiaRequest request = reset.request;
        assertEquals("123456", request.code);
        assertEquals("ayse.yilmaz@example.com", request.email);
        assertEquals("1001", request.id);
        assertEquals("5f0c-ab", request.claimId);
        assertEquals("9e1d", request.token);
    }
}
