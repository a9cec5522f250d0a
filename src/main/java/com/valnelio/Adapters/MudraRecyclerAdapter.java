/*
 * Shows a list of coin transactions as rows, each with a reason title, a signed coin amount and a
 * relative time. Every position uses the same row layout: onCreateViewHolder inflates it, and
 * onBindViewHolder casts the holder back and fills it from the transaction at that position. The
 * list passed to the constructor is kept by reference, so the caller's later edits are what bind
 * and click code read. Tapping a debit row opens the temple feed for that transaction's temple.
 */
package com.valnelio.Adapters;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.CoinTransaction;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;

public final class MudraRecyclerAdapter extends RecyclerView.Adapter {

    private ValneLioBaseActivity activity;
    /**
     * The caller's list, read by position at bind time and again when a row is tapped; its size is
     * the item count.
     */
    private ArrayList<CoinTransaction> mudras;

    public MudraRecyclerAdapter(ValneLioBaseActivity activity, ArrayList<CoinTransaction> coinTransaction) {
        this.activity = activity;
        this.mudras = coinTransaction;
    }

    private MudraViewHolder inflateMudraViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mudra_earning_layout, parent, false);
        return new MudraViewHolder(view);
    }

    private void bindMudra(MudraViewHolder holder, final int position) {
        String action = mudras.get(position).getAction();
        // The title depends on both the action and the transaction type, so the same action can
        // read differently for credits and debits.
        String reason = AppUtils.getCreditReasonText(activity, action, mudras.get(position).getTransactionType());


        //Set title.
        holder.mudra_title.setText(reason);

        //Set mudra earned/debited.
        String coins = formatAmount(mudras.get(position).getCoins(), mudras.get(position).getTransactionType());
        holder.coin_quantity.setText(coins);

        //Set mudra transactions time.
        holder.mudra_frequency.setText(formatRelativeTime(mudras.get(position).getDateCreated()));

        //OnClick listener
        holder.mudra_transaction_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the list again with the bind-time position, so it acts on
                // whatever entry sits there when tapped. Rows whose type is not exactly "debit" do
                // nothing on click.
                if (mudras.get(position).getTransactionType().equals("debit")) {
                    ActivityNavigator.openTempleFeed(activity, mudras.get(position).getTemple());
                }
            }
        });


    }

    /**
     * Only the exact string "credit" gets a plus sign. For example, 25 coins gives "+25" for
     * "credit" and "-25" for "debit" or any other type.
     */
    private static String formatAmount(int coins, String transactionType) {
        if (transactionType.equals("credit")) {
            return "+" + String.valueOf(coins);
        } else
            return "-" + String.valueOf(coins);

    }

    /**
     * The date is in epoch milliseconds and is described relative to now with minute resolution,
     * so a time three minutes ago reads as minutes ago and not as seconds.
     */
    private static String formatRelativeTime(long date) {
        return (String) DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateMudraViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMudra((MudraViewHolder) holder, position);
    }

    @Override
    public final int getItemCount() {
        return mudras.size();
    }

    /**
     * Row holder whose four fields ButterKnife fills from the inflated mudra_earning_layout.
     */
    public class MudraViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mudra_title)
        TextView mudra_title;

        @BindView(R.id.mudra_frequency)
        TextView mudra_frequency;

        @BindView(R.id.coin_quantity)
        TextView coin_quantity;

        @BindView(R.id.mudra_transaction_item)
        RelativeLayout mudra_transaction_item;

        public MudraViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding; they stay null until this
            // call has run.
            ButterKnife.bind(this, itemView);
        }
    }
}
