package mobi.ixtevan.benefitinapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import mobi.ixtevan.benefitinapp.R;
import mobi.ixtevan.benefitinapp.listener.ButtonListener;

/**
 * Button that launches the Benefit payment flow when clicked.
 */
public class BenefitInAppButton extends AppCompatImageView {
    public static boolean inCooldown = false;

    public ButtonListener listener;

    private void commons() {
        super.setOnClickListener(new ButtonClickListener(this));

        setImageResource(R.drawable.benefit_pay);
    }

    public BenefitInAppButton(Context context) {
        super(context);
        commons();
    }

    public BenefitInAppButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        commons();
    }

    public BenefitInAppButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commons();
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * OnClickListener is set internally. A listener set from outside is ignored.
     *
     * @param onClickListener {@link View.OnClickListener}
     */
    @Override
    public final void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        // We don't allow modifying listener!
    }
}
