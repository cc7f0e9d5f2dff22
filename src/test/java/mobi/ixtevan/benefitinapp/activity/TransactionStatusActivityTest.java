/*
 * Launches TransactionStatusActivity with success or failure extras and checks the text each view
 * shows.
 */
package mobi.ixtevan.benefitinapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mobi.ixtevan.benefitinapp.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionStatusActivityTest {

    /**
     * Runs the activity through its full set-up lifecycle so the views are filled before the
     * asserts.
     */
    private static TransactionStatusActivity start(Intent intent) {
        return Robolectric.buildActivity(TransactionStatusActivity.class, intent).setup().get();
    }

    @Test
    public void successShowsAmountInCurrencyCodeAndCardTail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionStatusActivity.class)
                .putExtra("isSuccess", true)
                .putExtra("amount", "12.500")
                .putExtra("currency", "048")
                .putExtra("merchant", "Shop")
                .putExtra("cardNumber", "4111111111111234");
        TransactionStatusActivity activity = start(intent);

        assertEquals("Transaction completed", ((TextView) activity.findViewById(R.id.transaction_success_text)).getText().toString());
        // Currency code 048 is shown as BHD before the amount string, which keeps its three
        // decimals as given.
        assertEquals("BHD 12.500", ((TextView) activity.findViewById(R.id.amount_text_view)).getText().toString());
        assertEquals("Shop", ((TextView) activity.findViewById(R.id.merchant_text_view)).getText().toString());
        // Only the last four card digits remain behind the mask, and the text ends in a trailing
        // dash and space.
        assertEquals("Card used: **** 1234 - ", ((TextView) activity.findViewById(R.id.card_used_text_view)).getText().toString());
    }

    @Test
    public void failureShowsTheAppsMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionStatusActivity.class)
                .putExtra("isSuccess", false)
                .putExtra("failedMessage", "Card declined");
        TransactionStatusActivity activity = start(intent);

        assertEquals("Transaction failed", ((TextView) activity.findViewById(R.id.transaction_success_text)).getText().toString());
        // On failure the headline changes, and the failedMessage extra is shown as given.
        assertEquals("Card declined", ((TextView) activity.findViewById(R.id.transaction_message)).getText().toString());
    }
}
