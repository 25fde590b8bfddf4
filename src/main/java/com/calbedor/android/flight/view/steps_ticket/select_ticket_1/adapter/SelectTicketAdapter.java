/*
 * Feeds a RecyclerView with flight rows from an internal list. addAll replaces that list wholesale
 * and clearAll empties it, and each change is followed by a full refresh. Every bound row gets a
 * click handler that passes its Flight to the listener given at construction.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per flight: airline, departure time, price and free seats. A tap hands the flight to the
 * listener.
 */
public class SelectTicketAdapter extends RecyclerView.Adapter<SelectTicketAdapter.ViewHolder> {

    public interface OnFlightClickListener {
        void onFlightClick(Flight flight);
    }

    /**
     * Owned by the adapter and never swapped out, so callers holding the reference from getList
     * see every later replace or clear.
     */
    private final List<Flight> list = new ArrayList<>();
    private final OnFlightClickListener listener;

    public SelectTicketAdapter(OnFlightClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows these flights in place of the ones shown before.
     */
    public void addAll(List<Flight> flights) {
        list.clear();
        list.addAll(flights);
        // Refreshes every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The shown list itself, so sorting it sorts the rows.
     */
    public List<Flight> getList() {
        // Changes made through this reference appear only after the caller notifies the adapter,
        // for example with notifyDataSetChanged.
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Flight flight = list.get(position);
        holder.airline.setText(flight.airlineP);
        holder.time.setText(flight.time);
        // The price is converted to a string, passed through PublicFunction.Pool, and then given
        // the rial suffix.
        holder.price.setText(PublicFunction.Pool(String.valueOf(flight.getPrice())) + " ریال");
        holder.capacity.setText(flight.capacity + " صندلی");
        // Set on every bind, so a recycled row reports the flight it shows now and not the one it
        // held before.
        holder.itemView.setOnClickListener(v -> listener.onFlightClick(flight));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView airline;
        final TextView time;
        final TextView price;
        final TextView capacity;

        ViewHolder(View view) {
            super(view);
            airline = view.findViewById(R.id.textView_item_select_ticket_airline);
            time = view.findViewById(R.id.textView_item_select_ticket_time);
            price = view.findViewById(R.id.textView_item_select_ticket_price);
            capacity = view.findViewById(R.id.textView_item_select_ticket_capacity);
        }
    }
}
