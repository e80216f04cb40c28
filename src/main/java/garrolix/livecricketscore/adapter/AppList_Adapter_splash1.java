/*
 * Lists apps on the splash screen using list_appstore_splash rows, taking each row's name, icon
 * URL and link from three lists at the same index. onBindViewHolder fills the title, has Glide
 * fetch the icon, and sets a tap handler. The handler opens the link through an ACTION_VIEW intent
 * and shows a toast when no app can take it. getItemCount follows the link list, so the name and
 * icon lists must be at least as long.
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

public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.MyViewHolder> {
    ArrayList<String> dLink = new ArrayList<String>();
    ArrayList<String> dName = new ArrayList<String>();
    ArrayList<String> dIcon = new ArrayList<String>();
    private static LayoutInflater inflater = null;
    int width;
    private Context context;
    SparseBooleanArray mSparseBooleanArray;

    /**
     * Argument order is links, icons, names. The size follows links, so the other
     * lists must be at least that long.
     */
    public AppList_Adapter_splash1(Context context, ArrayList<String> links, ArrayList<String> icons,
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
    public AppList_Adapter_splash1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without attaching leaves adding the view to RecyclerView, while the parent
        // still supplies layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore_splash, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AppList_Adapter_splash1.MyViewHolder holder, final int position) {

        holder.txtname.setText(dName.get(position));
        // The selected state is needed for a marquee-ellipsized title to scroll.
        holder.txtname.setSelected(true);

        // Glide shows the launcher icon while the icon URL loads, then crossfades to the
        // downloaded image.
        Glide.with(context).load(dIcon.get(position)).placeholder(R.mipmap.ic_launcher).crossFade().into(holder.imgIcon);
        // Setting a fresh listener on every bind ties the recycled row to its current item; the
        // link index is the position passed in here.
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
