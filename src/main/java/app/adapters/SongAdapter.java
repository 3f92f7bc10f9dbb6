/*
 * Lists songs by title and reports a tapped song to the listener in songListener. Taps on the row
 * or on the title are forwarded with performClick to the card layoutParent. The card's own
 * listener calls onSongClick, so all three touch targets end in one onSongSelected call with the
 * bind-time position and the current list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenia.R;

import app.models.Song;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    ArrayList<Song> songs;
    Context context;
    public OnSongClickListener songListener;

    public SongAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    private static void performLayoutClick(SongViewHolder holder, View view) {
        holder.layoutParent.performClick();
    }

    private static void performTitleClick(SongViewHolder holder, View view) {
        holder.layoutParent.performClick();
    }

    /**
     * songListener has no null check, so setListener must be called, or the public field set,
     * before the first tap.
     */
    private void onSongClick(int position, View view) {
        songListener.onSongSelected(position, songs);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        holder.title.setText(songs.get(position).getTitle());
        // A TextView must be selected for a marquee ellipsis to scroll, so this enables scrolling
        // if the layout uses one.
        holder.title.setSelected(true);

        holder.itemView.setOnClickListener(v -> performLayoutClick(holder, v));
        holder.title.setOnClickListener(v -> performTitleClick(holder, v));
        holder.layoutParent.setOnClickListener(v -> onSongClick(position, v));
    }

    @Override
    public SongAdapter.SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.song_list_item, parent, false);
        return new SongViewHolder(view);
    }

    public void setListener(OnSongClickListener songListener) {
        this.songListener = songListener;
    }

    /**
     * Swaps in a new list and redraws every row; the positions captured by earlier binds are
     * replaced as the rows rebind.
     */
    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        CardView layoutParent;

        public SongViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            layoutParent = itemView.findViewById(R.id.layout_parent);
        }
    }

    public interface OnSongClickListener {
        void onSongSelected(int position, ArrayList<Song> songs);
    }
}
