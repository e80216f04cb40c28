/*
 * Shows one RecyclerView row for each entry in parallel link, name and icon lists, all read at the
 * same position. Binding sets the name, loads the icon URL with Glide and installs a click
 * listener. A tap parses that row's link as a Uri and starts an ACTION_VIEW intent, falling back
 * to a toast when no activity can handle it. The lists are kept by reference, so a caller that
 * edits them must notify the adapter.
 */
package garrolix.livecricketscore.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import garrolix.livecricketscore.R;

public class AppList_Adapter_back extends RecyclerView.Adapter<AppList_Adapter_back.MyViewHolder> {
    ArrayList<String> dLink = new ArrayList<String>();
    ArrayList<String> dName = new ArrayList<String>();
    ArrayList<String> dIcon = new ArrayList<String>();
    private static LayoutInflater inflater = null;
    int width;
    private Context context;
    SparseBooleanArray mSparseBooleanArray;

    /**
     * Argument order is links, icons, names. The item count comes from links, so
     * names and icons must be at least as long.
     */
    public AppList_Adapter_back(Context context, ArrayList<String> links, ArrayList<String> icons,
                                ArrayList<String> names) {
        this.context = context;
        this.dLink = links;
        this.dName = names;
        this.dIcon = icons;
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView txtname;
        public int position = getAdapterPosition();


        public MyViewHolder(View container) {
            super(container);
            imgIcon = container.findViewById(R.id.img_thumbnail);
            txtname = container.findViewById(R.id.tv_title);

        }
    }

    @Override
    public AppList_Adapter_back.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout's params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore_back, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AppList_Adapter_back.MyViewHolder holder, final int position) {

        holder.txtname.setText(dName.get(position));
        // Selecting the TextView lets it scroll when the layout gives it marquee ellipsizing.
        holder.txtname.setSelected(true);

        // The launcher icon shows until the download finishes, and crossFade fades the loaded
        // image in.
        Glide.with(context).load(dIcon.get(position)).placeholder(R.mipmap.ic_launcher).crossFade().into(holder.imgIcon);
        // A new listener is set on every bind, so a recycled row opens the link of the item it now
        // shows, using the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Uri goldMarket = Uri.parse(dLink.get(position));
                Intent goldMarketIntent = new Intent(Intent.ACTION_VIEW, goldMarket);
                try {
                    context.startActivity(goldMarketIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        System.gc();
    }

    @Override
    public int getItemCount() {
        return dLink.size();
    }

}
