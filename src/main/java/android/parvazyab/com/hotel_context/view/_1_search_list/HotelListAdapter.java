/*
 * Binds each Hotel of the given list to an item_hotel row. ViewHolder finds its three text views
 * once per inflated row. The list is kept as passed in, so its size and order decide the rows.
 */
package android.parvazyab.com.hotel_context.view._1_search_list;

import android.content.Context;
import android.parvazyab.com.hotel_context.R;
import android.parvazyab.com.hotel_context.model.Hotel;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.common.utils.PublicFunction;

import java.util.List;

/**
 * A hotel row: name, stars and the price for the nights searched.
 */
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.ViewHolder> {

    private final Context context;
    private final List<Hotel> hotels;

    HotelListAdapter(Context context, List<Hotel> hotels) {
        this.context = context;
        this.hotels = hotels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hotel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Hotel hotel = hotels.get(position);
        holder.nameText.setText(hotel.name);
        // stars goes into the hotel_stars string as a number argument.
        holder.starsText.setText(context.getString(R.string.hotel_stars, hotel.stars));
        // nights is the first format argument, and the price text, passed through
        // PublicFunction.Pool, is the second.
        holder.priceText.setText(context.getString(R.string.hotel_price_for_nights, hotel.nights,
                PublicFunction.Pool(hotel.price + "")));
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, starsText, priceText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textView_hotel_name);
            starsText = itemView.findViewById(R.id.textView_hotel_stars);
            priceText = itemView.findViewById(R.id.textView_hotel_price);
        }
    }
}
