package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SocialDao over favoritelist, written as Room's generated code is: every value is a bound
 * parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SocialDaoImpl implements SocialDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoItem> __insertionAdapterOfVideoItem;

  private final EntityDeletionOrUpdateAdapter<VideoItem> __deletionAdapterOfVideoItem;

  public SocialDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `favoritelist` (`id`,`code`,`type`,`group`,`title`,`no_of_image`,`thumb_link`,`video_link`,`zip_link`,`template_json`,`category`,`user_name`,`created`,`views`,`premium`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getTemplateType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemplateType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getVideoTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoTitle());
        }
        if (value.getNumberOfImages() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumberOfImages());
        }
        if (value.getThumbLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbLink());
        }
        if (value.getVideoLink() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVideoLink());
        }
        if (value.getZipLink() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getZipLink());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTemplate());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCategory());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserName());
        }
        stmt.bindLong(13, value.getCreates());
        stmt.bindLong(14, value.getViews());
        final int _tmp = value.getPremium() ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    this.__deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favoritelist` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final VideoItem videoItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoItem.insert(videoItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VideoItem videoItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoItem.handle(videoItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoItem> getAll() {
    final String _sql = "SELECT * FROM favoritelist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumberOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_image");
      final int _cursorIndexOfThumbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_link");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "video_link");
      final int _cursorIndexOfZipLink = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_link");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template_json");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCreates = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item = new VideoItem();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.setCode(null);
        } else {
          _item.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfTemplateType)) {
          _item.setTemplateType(null);
        } else {
          _item.setTemplateType(_cursor.getString(_cursorIndexOfTemplateType));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _item.setVideoTitle(null);
        } else {
          _item.setVideoTitle(_cursor.getString(_cursorIndexOfVideoTitle));
        }
        if (_cursor.isNull(_cursorIndexOfNumberOfImages)) {
          _item.setNumberOfImages(null);
        } else {
          _item.setNumberOfImages(_cursor.getString(_cursorIndexOfNumberOfImages));
        }
        if (_cursor.isNull(_cursorIndexOfThumbLink)) {
          _item.setThumbLink(null);
        } else {
          _item.setThumbLink(_cursor.getString(_cursorIndexOfThumbLink));
        }
        if (_cursor.isNull(_cursorIndexOfVideoLink)) {
          _item.setVideoLink(null);
        } else {
          _item.setVideoLink(_cursor.getString(_cursorIndexOfVideoLink));
        }
        if (_cursor.isNull(_cursorIndexOfZipLink)) {
          _item.setZipLink(null);
        } else {
          _item.setZipLink(_cursor.getString(_cursorIndexOfZipLink));
        }
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _item.setTemplate(null);
        } else {
          _item.setTemplate(_cursor.getString(_cursorIndexOfTemplate));
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.setCategory(null);
        } else {
          _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.setUserName(null);
        } else {
          _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        }
        _item.setCreates(_cursor.getInt(_cursorIndexOfCreates));
        _item.setViews(_cursor.getInt(_cursorIndexOfViews));
        final int _tmp = _cursor.getInt(_cursorIndexOfPremium);
        _item.setPremium(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countById(final int id) {
    final String _sql = "SELECT COUNT(*) FROM favoritelist WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
