package dralara.com.flyingscroll.BaseRecycler;

import android.support.v7.widget.RecyclerView;

import dralara.com.flyingscroll.interfaces.IScrollToBottomListener;

/**
 * Marks the adapter as flying while the list settles after a fling, binds the visible rows when
 * it comes to rest, and reports each scroll down that reaches the bottom of the list. Events are
 * passed on to the optional listener.
 */
public class FlyingRecyclerOnScrollListerner<VH extends RecyclerView.ViewHolder> extends RecyclerView.OnScrollListener {
    private final FlyingRecyclerAdapter<VH> mAdapter;
    private final RecyclerView.OnScrollListener mListener;
    private final IScrollToBottomListener mScrollToBottomListener;

    public FlyingRecyclerOnScrollListerner(FlyingRecyclerAdapter<VH> adapter, RecyclerView.OnScrollListener listener, IScrollToBottomListener scrollToBottomListener) {
        mAdapter = adapter;
        mListener = listener;
        mScrollToBottomListener = scrollToBottomListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean wasFlying = mAdapter.getFlying();
        mAdapter.setFlying(newState == RecyclerView.SCROLL_STATE_SETTLING);
        if (wasFlying && !mAdapter.getFlying()) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) mAdapter.bindData((VH) holder, position);
            }
        }
        if (mListener != null) mListener.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && mScrollToBottomListener != null && !recyclerView.canScrollVertically(1)) {
            mScrollToBottomListener.onScrollToBottom();
        }
        if (mListener != null) mListener.onScrolled(recyclerView, dx, dy);
    }
}
