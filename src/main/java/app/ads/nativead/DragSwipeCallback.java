/*
 * Turns ItemTouchHelper gestures on a RecyclerView into TouchListener calls so another class can
 * reorder items. A long press starts a drag in any of four directions. Each move reports the
 * source and target adapter positions through onItemMoved, and when the gesture ends clearView
 * passes the holder to onItemCleared. Swipe flags are zero and swiping is disabled, yet onSwiped
 * still forwards to onItemSwiped for a ReorderViewHolder.
 */
package app.ads.nativead;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.adapters.ReorderAdapter;

public class DragSwipeCallback extends ItemTouchHelper.Callback
{
    /**
     * Receives every event, so a null listener would throw on the first move.
     */
    private final TouchListener listener;

    public DragSwipeCallback(TouchListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        // Both holders' adapter positions are passed as-is, and true is always returned, so no move is
        // ever refused here.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        // Only a nonzero direction on a ReorderViewHolder reaches the listener.
        if (direction != 0 && viewHolder instanceof ReorderAdapter.ReorderViewHolder)
        {
            listener.onItemSwiped((ReorderAdapter.ReorderViewHolder) viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
    }

    /**
     * super.clearView runs first to reset the view after the gesture; the listener hears only
     * about ReorderViewHolder items.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ReorderAdapter.ReorderViewHolder)
        {
            listener.onItemCleared((ReorderAdapter.ReorderViewHolder) viewHolder);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // Drag flags cover all four directions; the swipe flags are 0.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     * Implemented by the owner of the list. onItemMoved arrives each time the dragged item passes
     * over another, and onItemCleared arrives once the item is released.
     */
    public interface TouchListener
    {
        void onItemSwiped(ReorderAdapter.ReorderViewHolder viewHolder);

        void onItemMoved(int dragFrom, int dragTo);

        void onItemCleared(ReorderAdapter.ReorderViewHolder viewHolder);
    }
}
