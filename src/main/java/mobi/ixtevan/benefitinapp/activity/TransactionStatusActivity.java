/*
 * Shows a transaction's result from the extras of the Intent that started it. onCreate copies the
 * extras into the public fields, looks up the layout's views, and then chooses the approve or
 * failed icon and heading from isSuccess. Each detail line (failure message, amount, merchant and
 * card) is filled in only when its extra is non-null and non-empty. When an extra is missing or
 * empty, that view keeps the text given by the layout.
 */
package mobi.ixtevan.benefitinapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mobi.ixtevan.benefitinapp.R;
import mobi.ixtevan.benefitinapp.utils.CurrencyUtil;

public class TransactionStatusActivity extends Activity {

    public ImageView iconView;
    public TextView successText, messageView, amountView, merchantView, cardView;

    public boolean isSuccess = false;
    public String failedMessage, amount, merchant, currency, cardNumber;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_status);

        // A missing isSuccess extra reads as false, so the screen shows the failed state.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        failedMessage = getIntent().getStringExtra("failedMessage");
        amount = getIntent().getStringExtra("amount");
        merchant = getIntent().getStringExtra("merchant");
        currency = getIntent().getStringExtra("currency");
        cardNumber = getIntent().getStringExtra("cardNumber");

        LinearLayout container = findViewById(R.id.success_dialog);

        iconView = findViewById(R.id.success_icon);
        successText = findViewById(R.id.transaction_success_text);
        messageView = findViewById(R.id.transaction_message);
        amountView = findViewById(R.id.amount_text_view);
        merchantView = findViewById(R.id.merchant_text_view);
        cardView = findViewById(R.id.card_used_text_view);

        if(isSuccess) {
            iconView.setImageResource(R.drawable.approve);
            successText.setText(getString(R.string.transaction_completed));
        } else {
            if(failedMessage != null && !failedMessage.isEmpty()) {
                messageView.setText(failedMessage);
            }

            iconView.setImageResource(R.drawable.failed);
            successText.setText(getString(R.string.transaction_failed));
        }

        if(amount != null && !amount.isEmpty()) {
            // The currency extra is passed to CurrencyUtil without a null check, and the returned
            // name is placed before the amount with one space between them.
            amountView.setText(CurrencyUtil.getCurrencyName(getBaseContext(), currency) + " " + amount);
        }

        if(merchant != null && !merchant.isEmpty()) {
            merchantView.setText(merchant);
        }

        if(cardNumber != null && !cardNumber.isEmpty()) {
            // Keeps only the characters from index 12 onward, so a 16-digit number shows its last
            // four digits. The card number must have at least 12 characters, or substring throws.
            cardView.setText(getString(R.string.card_used) + "" +cardNumber.substring(12)+ " - ");
        }
    }
}
