package app.ads.nativead;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f_2;

import app.adapters.ReorderAdapter;

/**
 * Drag and swipe callback that forwards item moves, swipes and clears to a TouchListener; it
 * handles no data itself.
 */
public class DragSwipeCallback extends f_2.e_2
{
    private final TouchListener listener;

    public DragSwipeCallback(TouchListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean y(RecyclerView r, RecyclerView.f0_2 viewHolder, RecyclerView.f0_2 target)
    {
        // Both holders' k() values are passed as-is, and true is always returned, so no move is
        // ever refused here.
        listener.onItemMoved(viewHolder.k(), target.k());
        return true;
    }

    @Override
    public void A(RecyclerView.f0_2 viewHolder, int direction)
    {
        // Only a nonzero direction on a ReorderViewHolder reaches the listener; super.A still runs
        // for every holder.
        if (direction != 0 && viewHolder instanceof ReorderAdapter.ReorderViewHolder)
        {
            ReorderAdapter.ReorderViewHolder customViewHolder = ((ReorderAdapter.ReorderViewHolder) viewHolder);
            listener.onItemSwiped(customViewHolder);
        }

        super.A(viewHolder, direction);
    }

    @Override
    public void B(RecyclerView.f0_2 vH, int actionStat)
    {
    }

    @Override
    public void c(RecyclerView r, RecyclerView.f0_2 viewHolder)
    {
        // The superclass cleanup runs before the listener sees the cleared holder.
        super.c(r, viewHolder);
        if (viewHolder instanceof ReorderAdapter.ReorderViewHolder)
        {
            ReorderAdapter.ReorderViewHolder dcustomViewHolder = ((ReorderAdapter.ReorderViewHolder) viewHolder);
            listener.onItemCleared(dcustomViewHolder);
        }
    }

    @Override
    public boolean q()
    {
        return false;
    }

    @Override
    public boolean r()
    {
        return true;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.f0_2 viewHolder)
    {
        // The flags are fixed and do not depend on the holder.
        return f_2.e_2.t(15, 0);
    }

    public interface TouchListener
    {
        void onItemSwiped(ReorderAdapter.ReorderViewHolder viewHolder);

        void onItemMoved(int dragFrom, int dragTo);

        void onItemCleared(ReorderAdapter.ReorderViewHolder viewHolder);
    }
}
