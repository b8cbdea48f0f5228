package dralara.com.flyingscroll.BaseRecycler;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter that may skip binding while its list is flung ("flying"). FlyingRecyclerOnScrollListerner
 * sets the flag and binds the rows on screen through bindData once the fling stops.
 */
public abstract class FlyingRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private boolean mFlying;

    public boolean getFlying() {
        return mFlying;
    }

    void setFlying(boolean flying) {
        mFlying = flying;
    }

    public abstract void bindData(VH holder, int position);
}
