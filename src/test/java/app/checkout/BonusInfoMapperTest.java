/*
 * Runs BonusInfoMapper over four raw bonuses built by bonus. It checks that the bonus with a zero
 * balance is removed, that input order is kept, and that each balance code maps to a PaymentType,
 * with an unrecognised code ending in NONE.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;

import com.valrizo.selrozo.data.checkout.model.BonusBalanceInfoRaw;
import com.valrizo.selrozo.data.checkout.model.BonusInfo;
import com.valrizo.selrozo.data.checkout.model.BonusInfoRaw;
import com.valrizo.selrozo.data.model.request.checkout.PaymentType;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Only bonuses with a balance are offered, each under the payment type of its balance code. */
public class BonusInfoMapperTest {

    private static BonusInfoRaw bonus(String code, int value) {
        // Only code and value vary; the other arguments are fixed, so the 40 checked below is the
        // maximum usable amount passed here.
        return new BonusInfoRaw(new BonusBalanceInfoRaw(code, 5, "TL", value), 40, 10);
    }

    @Test
    public void emptyBalancesAreDroppedAndCodesMapped() {
        List<BonusInfo> bonuses = BonusInfoMapper.INSTANCE.apply(Arrays.asList(
                bonus("PERSONELBONO", 20), bonus("MPRO", 0), bonus("MONEY", 7), bonus("GIFT", 3)));

        // Four go in, MPRO with value 0 is dropped, and three come out in input order:
        // PERSONELBONO, MONEY, GIFT.
        assertEquals(3, bonuses.size());
        assertEquals(PaymentType.PERSONNEL_BOND, bonuses.get(0).getBonusBalanceInfo().getBalanceType());
        assertEquals(PaymentType.MONEY_POINT, bonuses.get(1).getBonusBalanceInfo().getBalanceType());
        assertEquals(PaymentType.NONE, bonuses.get(2).getBonusBalanceInfo().getBalanceType());
        assertEquals(20, bonuses.get(0).getBonusBalanceInfo().getValue());
        assertEquals(40, bonuses.get(0).getMaxUsableAmount());
    }
}
