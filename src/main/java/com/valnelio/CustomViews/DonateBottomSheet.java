/*
 * Shows a bottom sheet with three fixed coin amounts (5, 10 and 20) and a donate button. Tapping
 * an amount highlights it green, shows its check icon, greys out the other two and records the
 * amount in selectedCoins. Donate passes that amount to the host, which must implement
 * CoinSelectListener, and then dismisses the sheet. A shown event is logged every time the view is
 * created.
 */
package com.valnelio.CustomViews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public final class DonateBottomSheet extends BaseBottomSheet {

    private TextView fiveCoinsText;
    private TextView tenCoinsText;
    private TextView twentyCoinsText;
    private TextView donateButton;
    private ImageView fiveCoinsCheck;
    private ImageView tenCoinsCheck;
    private ImageView twentyCoinsCheck;
    /**
     * Stays 0 until an amount is tapped; the last tap wins.
     */
    private int selectedCoins;

    public interface CoinSelectListener {
        void onCoinSelected(int amount);
    }

    /**
     * Set in onAttach from the host context; it stays null if the cast there fails.
     */
    private CoinSelectListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.donate_bottom_sheet, container, false);
        fiveCoinsText = view.findViewById(R.id.select_five_coins_tv);
        tenCoinsText = view.findViewById(R.id.select_ten_coins_tv);
        twentyCoinsText = view.findViewById(R.id.select_twenty_coins_tv);
        donateButton = view.findViewById(R.id.btn_donate);
        fiveCoinsCheck = view.findViewById(R.id.five_coins_selected_iv);
        tenCoinsCheck = view.findViewById(R.id.ten_coins_selected_iv);
        twentyCoinsCheck = view.findViewById(R.id.twenty_coins_selected_iv);
        // The context is cast to ValneLioBaseActivity. The shown event is logged with empty params each
        // time the view is created.
        if (getContext() != null) {
            HashMap<String, String> paramsMap = new HashMap<>();
            ((ValneLioBaseActivity)getContext()).logEvent(AnalyticsEvents.TEMPLE_DONATION_SHOWN, paramsMap);
        }
        // Each of the three handlers sets the full state of all three options, so exactly one
        // appears selected whatever was tapped before.
        fiveCoinsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                fiveCoinsText.setBackgroundResource(R.drawable.filled_green_rounded_border);
                tenCoinsText.setBackgroundResource(R.drawable.filled_grey_rounded_border);
                twentyCoinsText.setBackgroundResource(R.drawable.filled_grey_rounded_border);
                fiveCoinsCheck.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the icon's space, so the rows do not shift when
                // the selection changes.
                tenCoinsCheck.setVisibility(View.INVISIBLE);
                twentyCoinsCheck.setVisibility(View.INVISIBLE);
                selectedCoins = 5;
            }
        });

        tenCoinsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                fiveCoinsText.setBackgroundResource(R.drawable.filled_grey_rounded_border);
                tenCoinsText.setBackgroundResource(R.drawable.filled_green_rounded_border);
                twentyCoinsText.setBackgroundResource(R.drawable.filled_grey_rounded_border);
                fiveCoinsCheck.setVisibility(View.INVISIBLE);
                tenCoinsCheck.setVisibility(View.VISIBLE);
                twentyCoinsCheck.setVisibility(View.INVISIBLE);
                selectedCoins = 10;

            }
        });

        twentyCoinsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                fiveCoinsText.setBackgroundResource(R.drawable.filled_grey_rounded_border);
                tenCoinsText.setBackgroundResource(R.drawable.filled_grey_rounded_border);
                twentyCoinsText.setBackgroundResource(R.drawable.filled_green_rounded_border);
                fiveCoinsCheck.setVisibility(View.INVISIBLE);
                tenCoinsCheck.setVisibility(View.INVISIBLE);
                twentyCoinsCheck.setVisibility(View.VISIBLE);
                selectedCoins = 20;

            }
        });

        // The current selectedCoins is passed, which is 0 if no amount was tapped, and then the
        // sheet is dismissed.
        donateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onCoinSelected(selectedCoins);
                dismiss();

            }
        });
        return view;

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement CoinSelectListener; otherwise the
            // ClassCastException is printed and listener stays null.
            listener = (CoinSelectListener) context;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
