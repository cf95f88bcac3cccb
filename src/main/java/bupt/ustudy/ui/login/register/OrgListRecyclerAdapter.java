/*
 * Shows organizations as rows with a logo and a name, and reports row taps by position to a single
 * listener. It reads the list passed to its constructor directly, so the owner changes that list
 * and calls notifyDataSetChanged to refresh the rows. Each bind loads the logo URL from
 * AppUtils.getUrl into a SimpleDraweeView and sets a new click handler on the row root.
 */
package bupt.ustudy.ui.login.register;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.utils.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrgListRecyclerAdapter extends RecyclerView.Adapter<OrgListRecyclerAdapter.ViewHolder>{


    /**
     * The caller's own list, not a copy; its contents change under the adapter.
     */
    private List<OrgIdNameBean> pList;

    private Context pContext;

    private ItemClickListener pListener;

    public OrgListRecyclerAdapter(Context pContext, List<OrgIdNameBean> pList) {
        this.pContext = pContext;
        this.pList = pList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(pContext).inflate(R.layout.item_org_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The final position is captured at bind time; it stays right after data changes because
        // the owner calls notifyDataSetChanged, which rebinds every row.
        holder.icon.setImageURI(AppUtils.getUrl(pList.get(position).getLogoUrl()));
        holder.orgName.setText(pList.get(position).getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pListener has no null check, so setItemClickListener must be called before any
                // row can be tapped.
                pListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any data is loaded.
        if (pList == null || pList.isEmpty()) {
            return 0;
        }
        return pList.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.pListener = listener;
    }

    /**
     * Holds the three views of item_org_list so binding does no lookups; the casts assume those
     * element types in the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        SimpleDraweeView icon;
        TextView orgName;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            orgName = (TextView) itemView.findViewById(R.id.tv_org_name);
        }
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface ItemClickListener {
        void onItemClickListener(int position);
    }
}
