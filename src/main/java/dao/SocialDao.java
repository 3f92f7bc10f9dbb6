package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.entities.VideoItem;

import java.util.List;

/**
 * The favourites: the rows of favoritelist.
 */
@Dao
public interface SocialDao {
    @Query("SELECT * FROM favoritelist")
    List<VideoItem> getAll();

    @Insert
    void insert(VideoItem videoItem);

    @Delete
    void delete(VideoItem videoItem);

    @Query("SELECT COUNT(*) FROM favoritelist WHERE id = :id")
    int countById(int id);
}
