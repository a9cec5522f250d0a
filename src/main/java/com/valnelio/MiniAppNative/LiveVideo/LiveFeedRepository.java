/*
 * Keeps one live-feed room in sync with Firebase Realtime Database, under a node named by roomId
 * that has state, comments, reactions and viewers children. One-shot queries read history:
 * loadCurrentState, loadComments and loadPreviousComments. startListening writes the viewer entry
 * and attaches child listeners that only see newly timed entries, and removeListeners detaches
 * them. Every result goes to the single LiveFeedListener, which must be set before loading or
 * listening because most callbacks call it without a null check. handleStateUpdate turns state
 * records into card objects and drops repeats of the card type already shown.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MiniAppNative.LiveVideo.model.Comment2;
import com.valnelio.MiniAppNative.LiveVideo.model.Reaction2;
import com.valnelio.MiniAppNative.LiveVideo.model.User2;
import com.valnelio.MiniAppNative.LiveVideo.model.card.CardInfo;
import com.valnelio.MiniAppNative.LiveVideo.model.card.DescriptionCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.LiveVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.MainVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.PostVideoCard;
import com.valnelio.MiniAppNative.LiveVideo.model.card.VideoInfoCard;
import com.valnelio.Models.Reaction;
import com.valnelio.Models.User;
import com.valnelio.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LiveFeedRepository {

  /**
   * Turns a snapshot's map value into JSON text so it can be reparsed and mapped onto the card
   * classes.
   */
  Gson gson = new Gson();
  /**
   * Only additions are handled. A reaction is forwarded unless its user id equals the id of the
   * user passed to the constructor.
   */
  com.google.firebase.database.ChildEventListener reactionsListener = new com.google.firebase.database.ChildEventListener() {
    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
      Reaction2 reaction = dataSnapshot.getValue(Reaction2.class);
      if (reaction.user.userId != user.getId()) {
        listener.onReactionAdded(reaction);
      }
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
  };
  com.google.firebase.database.ChildEventListener commentsListener = new com.google.firebase.database.ChildEventListener() {
    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
      Comment2 comment = dataSnapshot.getValue(Comment2.class);
      // Comments by other users are forwarded. Comments by the application's current user come
      // through only when their text is empty.
      if (comment.user.userId != ValneLioApplication.getCurrentUser().getId()) {

        listener.onCommentAdded(comment);

      } else {
        if (comment.comment.equals("")) {
          listener.onCommentAdded(comment);
        }
      }
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
      // Removals are forwarded whoever wrote the comment.
      Comment2 comment = dataSnapshot.getValue(Comment2.class);
      listener.onCommentRemoved(comment);
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
  };
  private DatabaseReference database;
  private Context context;
  /**
   * Paging cursor holding the commentTime of the oldest comment loaded so far. It stays zero until
   * loadComments receives data.
   */
  private long lastCommentTime = 0;
  private String roomId = "";
  com.google.firebase.database.ChildEventListener stateListener = new com.google.firebase.database.ChildEventListener() {
    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
      // The value is serialized with Gson and reparsed into a JsonObject. Stream updates pass
      // fromNetwork false.
      String dat = gson.toJson(dataSnapshot.getValue());
      JsonParser parser = new JsonParser();
      handleStateUpdate(parser.parse(dat).getAsJsonObject(), false);
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
  };
  private LiveFeedListener listener;

  /**
   * The last card passed to the listener. handleStateUpdate checks its type to skip repeated
   * states.
   */
  private CardInfo currentState;
  private User user;
  private User2 viewer;
  /**
   * Construction time. The state stream starts here, and it seeds lastReactionTime, so throttled
   * reactions within the first two seconds are dropped.
   */
  private final long startTime;
  private long lastReactionTime;
  /**
   * Resent unthrottled when a main-video state arrives, or when a pre-video state arrives from
   * loadCurrentState. While it is null, nothing is sent.
   */
  private Reaction currentReaction;

  public LiveFeedRepository(Context context, User user, String roomId) {
    this.context = context;
    this.user = user;
    this.roomId = roomId;
    startTime = System.currentTimeMillis();
    lastReactionTime = startTime;
  }

  public final void removeListeners() {
    // One try covers all three removals, so an exception stops the remaining ones and is only
    // printed.
    try {
      getDatabaseReference().child("state")
          .removeEventListener(stateListener);

      getDatabaseReference().child("reactions")
          .removeEventListener(reactionsListener);

      getDatabaseReference().child("comments")
          .removeEventListener(commentsListener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The comment and reaction streams start at the current time and the state stream at
   * construction time. Anything earlier has to come from the load methods.
   */
  public final void startListening() {
    registerViewer();
    listenForReactions();
    listenForStateChanges();
    listenForComments();
  }

  public final void loadCurrentState() {
    // Reads only the newest state by createdAt and handles it with fromNetwork true.
    getDatabaseReference().child("state")
        .orderByChild("createdAt")
        .limitToLast(1)
        .addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
              String dat = gson.toJson(snapshot.getValue());
              JsonParser parser = new JsonParser();
              handleStateUpdate(parser.parse(dat).getAsJsonObject(), true);
            }
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {

          }
        });
  }

  public final void loadComments() {
    // Children arrive in ascending commentTime order, so the first is the oldest of the ten and
    // becomes the paging cursor. Each one goes through onCommentAdded, and since the fragment
    // inserts at index 0, the newest ends up on top.
    getDatabaseReference().child("comments")
        .orderByChild("commentTime")
        .limitToLast(10)
        .addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            int i = 0;

            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
              Comment2 comment = snapshot.getValue(Comment2.class);
              Log.i("DATA__", "onDataChange: " + comment.getComment());
              if (i == 0) {
                lastCommentTime = comment.getCommentTime();
              }
              i++;
              listener.onCommentAdded(comment);
            }
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            if (listener != null) {
              listener.onCommentsCancelled();
            }
          }
        });
  }

  public final void loadPreviousComments() {
    // endAt includes the cursor time itself, so every page repeats the oldest comment already
    // shown.
    getDatabaseReference().child("comments")
        .orderByChild("commentTime")
        .endAt(lastCommentTime)
        .limitToLast(10)
        .addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            ArrayList<Comment2> comments = new ArrayList<Comment2>();
            int i = 0;

            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
              Comment2 comment = snapshot.getValue(Comment2.class);
              Log.i("DATA__", "onDataChangeOld: " + comment.getComment());
              if (i == 0) {
                lastCommentTime = comment.getCommentTime();
              }
              comments.add(comment);
              i++;
            }
            // Reversing puts the repeated comment at index 0, where it is removed. Example: with
            // cursor 500 and page times 410 to 500, the cursor becomes 410, the reversed list runs
            // 500 to 410, and dropping 500 leaves nine older comments, newest first.
            Collections.reverse(comments);
            // An empty page skips the removal and still reaches onCommentsLoaded as an empty list,
            // with the cursor unchanged.
            if (!comments.isEmpty()) {
              comments.remove(0);
            }

            listener.onCommentsLoaded(comments);
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            if (listener != null) {
              listener.onCommentsCancelled();
            }
          }
        });
  }

  private void listenForStateChanges() {
    // limitToLast(1) over states created at or after startTime watches only the newest such state.
    // Each newer state arrives as an added child.
    getDatabaseReference().child("state")
        .orderByChild("createdAt")
        .limitToLast(1)
        .startAt(startTime)
        .addChildEventListener(stateListener);
  }

  private void listenForComments() {
    getDatabaseReference().child("comments")
        .orderByChild("commentTime")
        .startAt(System.currentTimeMillis())
        .addChildEventListener(commentsListener);
  }

  private void listenForReactions() {
    getDatabaseReference().child("reactions")
        .orderByChild("reactionTime")
        .startAt(System.currentTimeMillis())
        .addChildEventListener(reactionsListener);
  }

  private void registerViewer() {
    writeViewer();
  }

  private void writeViewer() {
    // Written through updateChildren under viewers/user_<id>, so other viewers' entries stay
    // untouched and a repeat call rewrites the same key.
    String key = "user_" + user.getId();
    Map<String, Object> postValues = getViewer().toMap();
    Map<String, Object> childUpdates = new HashMap<>();
    childUpdates.put("/" + key, postValues);

    getDatabaseReference().child("viewers")
        .updateChildren(childUpdates);
  }

  public final void postComment(Comment2 comment) {
    // The key is the prefix plus a fresh push id from the room node, written under comments. The
    // poster's own non-empty comment is not echoed back by commentsListener.
    String key = "comment_" + getDatabaseReference().push().getKey();
    Map<String, Object> postValues = comment.toMap();

    Map<String, Object> childUpdates = new HashMap<>();
    childUpdates.put("/" + key, postValues);

    getDatabaseReference().child("comments")
        .updateChildren(childUpdates);
  }

  public final void sendReaction(Reaction reaction, boolean throttled) {
    if (throttled) {
      // Throttled reactions are written at most once every two seconds.
      long now = System.currentTimeMillis();
      // Example: with the last write at 10000 ms, a call at 11500 skips without moving the cursor,
      // and a call at 12100 writes and sets it to 12100. Unthrottled writes never move it.
      if (now - lastReactionTime > 2000L) {
        writeReaction(reaction);
        lastReactionTime = now;
      }
    } else {
      writeReaction(reaction);
    }
  }

  private void writeReaction(Reaction reaction) {
    // A null reaction, such as currentReaction before setCurrentReaction is called, writes
    // nothing.
    if (reaction != null) {
      String key = "reaction_" + getDatabaseReference().push().getKey();
      // The record carries the cached viewer, the reaction's id and static url, and the time of
      // writing.
      Reaction2 reaction2
          = new Reaction2(getViewer(), reaction.getId(), reaction.getStatic_url(), System.currentTimeMillis());
      Map<String, Object> postValues = reaction2.toMap();
      Map<String, Object> childUpdates = new HashMap<>();
      childUpdates.put("/" + key, postValues);
      getDatabaseReference().child("reactions")
          .updateChildren(childUpdates);
    }
  }

  public final User2 getViewer() {
    // Built on first use and then reused for every viewer write, reaction and caller.
    if (viewer == null) {
      viewer = new User2(user.getId(), user.getName(), user.getThumbnailUrl(), false, AppUtils.isVerifiedUser());
    }
    return viewer;
  }

  private DatabaseReference getDatabaseReference() {
    // Cached on first use. Every read and write in this class goes through this room node.
    if (database == null) {
      database = FirebaseDatabase.getInstance("https://realtime-db.example/")
          .getReference()
          .child(getRoomId());
    }
    return database;
  }

  private String getRoomId() {
    return roomId;
  }

  public final void setListener(LiveFeedListener listener) {
    this.listener = listener;
  }

  private void handleStateUpdate(JsonObject elem, boolean fromNetwork) {
    // A null object reports a null state and leaves currentState unchanged.
    if (elem == null) {
      listener.onStateChanged((CardInfo) null);
      return;
    }
    // Each branch maps one stateName to one card class and skips it when currentState already has
    // that class. That way the same state from both the initial load and the stream reaches the
    // listener once. An unknown stateName is ignored.
    if (elem.get("stateName").getAsString()
        .equals("STATE_INIT_MODE")) {
      if (!(currentState instanceof VideoInfoCard)) {
        Type type = new TypeToken<VideoInfoCard>() {
        }.getType();
        VideoInfoCard cardInfo = gson.fromJson(elem, type);
        listener.onStateChanged(cardInfo);
        currentState = cardInfo;
      }
    } else if (elem.get("stateName").getAsString()
        .equals("STATE_PRE_VIDEO")) {
      if (!(currentState instanceof LiveVideoCard)) {
        Type type = new TypeToken<LiveVideoCard>() {
        }.getType();
        LiveVideoCard cardInfo = gson.fromJson(elem, type);
        listener.onStateChanged(cardInfo);
        currentState = cardInfo;
        // Only the one-shot load resends the current reaction on entering pre-video. The
        // main-video branch below resends it from either source.
        if (fromNetwork) {
          sendReaction(currentReaction, false);
        }
      }
    } else if (elem.get("stateName").getAsString()
        .equals("STATE_POST_VIDEO")) {
      if (!(currentState instanceof PostVideoCard)) {
        Type type = new TypeToken<PostVideoCard>() {
        }.getType();
        PostVideoCard cardInfo = gson.fromJson(elem, type);
        listener.onStateChanged(cardInfo);
        currentState = cardInfo;
      }
    } else if (elem.get("stateName").getAsString().equals("STATE_VIDEO")) {
      if (!(currentState instanceof MainVideoCard)) {
        Type type = new TypeToken<MainVideoCard>() {
        }.getType();
        MainVideoCard cardInfo = gson.fromJson(elem, type);
        listener.onStateChanged(cardInfo);
        currentState = cardInfo;
        sendReaction(currentReaction, false);
      }
    } else if (elem.get("stateName").getAsString()
        .equals("STATE_CANCELLED")) {
      if (!(currentState instanceof DescriptionCard)) {
        Type type = new TypeToken<DescriptionCard>() {
        }.getType();
        DescriptionCard cardInfo = gson.fromJson(elem, type);
        listener.onStateChanged(cardInfo);
        currentState = cardInfo;
      }
    }
  }

  public final void setCurrentReaction(Reaction currentReaction) {
    this.currentReaction = currentReaction;
  }

  public interface LiveFeedListener {
    /**
     * onCommentsLoaded receives a page of older comments ordered newest first, and the page may be
     * empty.
     */
    void onCommentAdded(Comment2 comment);

    void onReactionAdded(Reaction2 reaction);

    void onStateChanged(CardInfo state);

    void onCommentRemoved(Comment2 comment);

    void onCommentsCancelled();

    void onCommentsLoaded(ArrayList<Comment2> comments);

  }
}
