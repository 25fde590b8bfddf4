/*
 * Works like AdapterListBank but over the Banks model. Rows from item_bank show nameP, and each
 * holder forwards its current adapter position to the ItemClickListener set last.
 */
package com.calbedor.android.payment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.model.Banks;
import com.calbedor.android.payment.R;

import java.util.List;

/**
 * One row per bank (and the credit entry), showing nameP; a tap reports the row's position.
 */
public class AdapterListserializableBank extends RecyclerView.Adapter<AdapterListserializableBank.ViewHolder> {

    /**
     * This is the caller's list itself, so any edit made outside must be followed by a notify call
     * on this adapter.
     */
    private final List<Banks> banks;
    private final LayoutInflater inflater;
    /**
     * Stays null until setClickListener runs, and the holder checks for null, so early taps do
     * nothing.
     */
    private ItemClickListener clickListener;

    public AdapterListserializableBank(Context context, List<Banks> banks) {
        this.inflater = LayoutInflater.from(context);
        this.banks = banks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(banks.get(position).nameP);
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textView_item_bank_name);
            // Set once per holder. Because the position is looked up when the row is tapped, a
            // recycled row reports where it sits now.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null)
                clickListener.onItemClick(getAdapterPosition());
        }
    }
}
