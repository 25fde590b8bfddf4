/*
 * Binds each Bus of the activity's list to an item_bus row. The list is kept as passed in, so its
 * size and order decide the rows. ViewHolder finds the four text views once per inflated row, so a
 * rebind only sets text.
 */
package android.parvazyab.com.bus_context.view._1_search_list;

import android.content.Context;
import android.parvazyab.com.bus_context.R;
import android.parvazyab.com.bus_context.model.Bus;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;

import java.util.List;

/**
 * A bus row: company, departure time, price and free seats.
 */
public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.ViewHolder> {

    private final Context context;
    private final List<Bus> buses;

    BusListAdapter(Context context, List<Bus> buses) {
        this.context = context;
        this.buses = buses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Bus bus = buses.get(position);
        holder.companyText.setText(bus.company);
        holder.timeText.setText(bus.departureTime);
        // The price is turned into text and passed through PublicFunction.Pool before it fills the
        // price_rial string.
        holder.priceText.setText(context.getString(R.string.price_rial, PublicFunction.Pool(bus.price + "")));
        // freeSeats goes into the bus_free_seats string as a number argument.
        holder.seatsText.setText(context.getString(R.string.bus_free_seats, bus.freeSeats));
    }

    @Override
    public int getItemCount() {
        return buses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView companyText, timeText, priceText, seatsText;

        ViewHolder(View itemView) {
            super(itemView);
            companyText = itemView.findViewById(R.id.textView_bus_company);
            timeText = itemView.findViewById(R.id.textView_bus_departure_time);
            priceText = itemView.findViewById(R.id.textView_bus_price);
            seatsText = itemView.findViewById(R.id.textView_bus_free_seats);
        }
    }
}
