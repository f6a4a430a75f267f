/*
 * Client-side operations for a travel wall backed by Firestore and Firebase Storage: posting media
 * posts and comments, paging through posts, searching users and tags, reading wish lists and tags,
 * resolving media URLs and dimensions, uploading profile and cover images, and reporting content.
 * Every operation is asynchronous and reports through a callback or listener interface, not a
 * return value. Posts and comments first round-trip a server timestamp through one shared
 * document, then write, and their write callbacks come back here for hashtag and mention handling.
 * Post paging keeps static query cursors shared by all callers, so the init methods decide where
 * the next page starts. Many operations read FirestoreManager.currentUser, so a signed-in user
 * must be set first.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import app.travel.HashUtils;
import util.BitmapUtils;
import util.ImageLoaderHolder;
import util.TripFileIo;

import androidx.core.content.FileProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import app.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentManagement {
    public final static String TAG = "ContentManagement";

    /**
     * Called by the post and comment write callbacks after the text's document is written.
     * notificationType records the source, such as "post_mention" or "comment_mention".
     */
    static void notifyMentions(String s, DocumentReference textRef,
                                      final String notificationType) {
        processTextForMentionsAndUpdate(s, textRef, notificationType);
    }

    private static void processTextForMentionsAndUpdate(String s, final DocumentReference textRef,
                                                        final String notificationType) {
        // Each entry the parser returns gets its own lookup and notification, so a repeated entry
        // means a repeated notification. Lookups run concurrently and can finish in any order.
        for(final String username : MentionParser.scanTextForMentionedUsers(s)) {
            UsernameUtils.findUserByUsername(username, new FirestoreManager.Callback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile userProfile) {
                    // The recipient is the resolved profile and the sender is the signed-in user.
                    // The notification points at the mentioned text through textRef, and the
                    // fourth argument is null.
                    Notification2 notif = new Notification2(userProfile.getReference(),
                            FirestoreManager.currentUser.getReference(), notificationType,
                            null, textRef);
                    notif.write(null);
                }

                @Override
                public void onFailure(String error) {
                    // A failed lookup only logs. Other mentions in the same text still proceed,
                    // and the caller is not told.
                    Logger.d("Failed to send notification about mention ("+username+")");
                }
            });
        }
    }

    /**
     * Reads wish lists stored under the user's id. A missing document yields an empty
     * TravelWishList rather than a failure, so a success always carries a list.
     */
    public static class WishListStore {
        /**
         * Uses the signed-in user's id as the document key.
         */
        public static void getWishList(FirestoreManager.Callback<TravelWishList> callback) {
            TravelWishList.getCollection().document(FirestoreManager.currentUser.getId()).get()
                    .addOnCompleteListener(task -> {
                        // exists() separates a missing document (success with a new empty list)
                        // from a failed read (failure callback).
                        if (task.isSuccessful() && task.getResult() != null) {
                            callback.onSuccess(task.getResult().exists() ? new TravelWishList(task.getResult()) : new TravelWishList());
                            return;
                        }
                        callback.onFailure("Failed to get travel wish list for current user");
                    });
        }

        /**
         * Same read for any given user id, with the same empty-list rule for a missing document.
         */
        public static void getWishList(String userId, FirestoreManager.Callback<TravelWishList> callback) {
            TravelWishList.getCollection().document(userId).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            callback.onSuccess(task.getResult().exists() ? new TravelWishList(task.getResult()) : new TravelWishList());
                            return;
                        }
                        callback.onFailure("Failed to get travel wish list for current user");
                    });
        }
    }

    /**
     * Extracts #tags from text and keeps tag documents in travelWallTags, with the lowercased tag
     * name as the document id.
     */
    public static class HashTags {
        /**
         * A tag must start the text or follow whitespace, so "a#b" yields nothing. The match
         * includes that leading whitespace. Example: "Day #Paris, #rome!" matches " #Paris" and "
         * #rome", which callers turn into "paris" and "rome".
         */
        private final static Pattern HASH_TAG_PATTERN =
                Pattern.compile("(^|\\s)#[\\w0-9]+");

        static void updateTagsForText(String s, DocumentReference textRef) {

            processTextForTagsAndUpdate(s, textRef);

        }

        /**
         * tagId names the collection and tag the document. A missing document gives
         * onSuccess(null), which is distinct from a failed read.
         */
        public static void getTag(String tag, String tagId, FirestoreManager.Callback<TravelTag> callback) {
            FirestoreManager.getFSInstance().collection(tagId).document(tag).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            if (task.getResult().exists()) {
                                callback.onSuccess(new TravelTag(task.getResult()));
                            } else {
                                callback.onSuccess(null);
                            }
                            return;
                        }
                        callback.onFailure("Failed to get tag");
                    });
        }

        /**
         * Returns tags lowercased, in order of appearance, duplicates kept. Text without '#' skips
         * the regex, and a null string throws NullPointerException at contains.
         */
        public static List<String> parseTags(String s) {
            List<String> tags = new ArrayList<>();
            boolean hasTags = s.contains("#");
            if (hasTags) {
                Matcher matcher = HASH_TAG_PATTERN.matcher(s);
                while (matcher.find()) {
                    // trim removes the whitespace the pattern may capture and substring(1) drops
                    // the '#', so " #Rome" becomes "Rome" before lowercasing.
                    String match = matcher.group().trim().substring(1);
                    tags.add(match.toLowerCase());
                }
            }
            return tags;
        }

        /**
         * Same extraction as parseTags. Each match, duplicates included, starts its own updateTag
         * read-and-write.
         */
        private static void processTextForTagsAndUpdate(String s, DocumentReference textRef) {
            boolean hasTags = s.contains("#");
            if (hasTags) {
                Matcher matcher = HASH_TAG_PATTERN.matcher(s);
                while (matcher.find()) {
                    String match = matcher.group().trim().substring(1);
                    updateTag(match.toLowerCase(), textRef);
                }
            }
        }

        /**
         * Reads the tag document, then adds textRef through TravelTag.addPostRef. A new TravelTag
         * is built when no document exists, and a failed read does nothing.
         */
        private static void updateTag(String tagName, DocumentReference textRef) {
            FirestoreManager
                    .getFSInstance()
                    .collection("travelWallTags")
                    .document(tagName).get()
                    .addOnCompleteListener(task -> {

                            if (task.isSuccessful() && task.getResult() != null) {

                                Logger.d("Updating tag... "+tagName+" exists: "+task.getResult().exists());
                                TravelTag tag = task.getResult().exists() ? new TravelTag(task.getResult()) :
                                        new TravelTag(tagName);
                                tag.addPostRef(textRef);

                            }


                    });
        }
    }

    public static class PeerSearch {
        public static void searchPeers(String searchText, FirestoreManager.Callback<List> callback) {

            // Lowercasing matches the input against the usernameLowerCase and nameLowerCase fields
            // queried below.
            searchText = searchText.toLowerCase();
            List<Task<QuerySnapshot>> queries = new ArrayList<>();
            Task<QuerySnapshot> usernameQuery = FirestoreManager.getFSInstance().collection("users").orderBy("usernameLowerCase")
                    .startAt(searchText)
                            .endAt(searchText + "\uf8ff").get();

            Task<QuerySnapshot> nameQuery = FirestoreManager.getFSInstance().collection("users").orderBy("nameLowerCase")
                    .startAt(searchText)
                            .endAt(searchText + "\uf8ff").get();

            queries.add(nameQuery);
            queries.add(usernameQuery);

            // whenAllComplete waits for both queries whether or not they fail, so each inner task
            // is checked on its own. One failed query still lets the other's results through.
            Tasks.whenAllComplete(queries).addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    // Keyed by user id so a user matching on both name and username appears once.
                    // Result order follows HashMap iteration, not relevance.
                    HashMap<String, UserProfile> profiles = new HashMap<>();
                    for (Task<?> qTask : task.getResult()) {
                        if (qTask.isSuccessful() && qTask.getResult() != null) {
                            for (DocumentSnapshot snapshot : ((QuerySnapshot) qTask.getResult()).getDocuments()) {
                                UserProfile userProfile = new UserProfile(snapshot);
                                if (userProfile.getNameLowerCase().equals("travelace user")) {continue;}
                                profiles.put(userProfile.getId(), userProfile);
                            }
                        }
                    }

                    callback.onSuccess(new ArrayList<>(profiles.values()));
                    return;
                }

                callback.onFailure("Failed to get query results");
            });
        }

        /**
         * Runs the same two prefix queries as searchPeers. Each profile is kept only if its
         * allowMentionsBy value permits the signed-in user, and the name exclusion used by
         * searchPeers is not applied.
         */
        public static void searchPeersForMention(String searchText, FirestoreManager.Callback<List> callback) {

            searchText = searchText.toLowerCase();
            List<Task<QuerySnapshot>> queries = new ArrayList<>();
            Task<QuerySnapshot> usernameQuery = FirestoreManager.getFSInstance().collection("users").orderBy("usernameLowerCase")
                    .startAt(searchText)
                          .endAt(searchText + "\uf8ff").get();

            Task<QuerySnapshot> nameQuery = FirestoreManager.getFSInstance().collection("users").orderBy("nameLowerCase")
                    .startAt(searchText)
                            .endAt(searchText + "\uf8ff").get();

            queries.add(nameQuery);
            queries.add(usernameQuery);

            Tasks.whenAllComplete(queries).addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    HashMap<String, UserProfile> profiles = new HashMap<>();
                    for (Task<?> qTask : task.getResult()) {
                        if (qTask.isSuccessful() && qTask.getResult() != null) {
                            for (DocumentSnapshot snapshot : ((QuerySnapshot) qTask.getResult()).getDocuments()) {
                                UserProfile userProfile = new UserProfile(snapshot);

                                String userId = userProfile.getId();
                                // 0 keeps the profile unconditionally. 1 needs either
                                // isSignedInProfileAFollower or isFollowingCurrentProfile, and 2
                                // needs isFollowingCurrentProfile alone. Any other value drops the
                                // profile.
                                if (userProfile.getAllowMentionsBy() == 0) {
                                    profiles.put(userId, userProfile);
                                } else if (userProfile.getAllowMentionsBy() == 1) {
                                   if (userProfile.isSignedInProfileAFollower() ||
                                           userProfile.isFollowingCurrentProfile()) {
                                       profiles.put(userId, userProfile);
                                   }
                                } else if (userProfile.getAllowMentionsBy() == 2) {
                                    if (userProfile.isFollowingCurrentProfile()) {
                                        profiles.put(userId, userProfile);
                                    }
                                }
                            }
                        }
                    }

                    callback.onSuccess(new ArrayList<>(profiles.values()));
                    return;
                }

                callback.onFailure("Failed to get query results");
            });
        }

        /**
         * Prefix search on the tag field of travelWallTags. The input is lowercased, matching the
         * lowercased names that processTextForTagsAndUpdate passes to updateTag.
         */
        public static void searchTags(String searchText, FirestoreManager.Callback<List> callback) {
            searchText = searchText.toLowerCase();
            Query query = FirestoreManager.getFSInstance().collection("travelWallTags").orderBy("tag")
                    .startAt(searchText)
                    .endAt(searchText + "\uf8ff");

            query.get().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    List<TravelTag> tags = new ArrayList<>();
                    for (DocumentSnapshot snapshot : task.getResult().getDocuments()) {
                        tags.add(new TravelTag(snapshot));
                    }
                    callback.onSuccess(tags);
                    return;
                }
                callback.onFailure("Failed to get query results");
            });
        }
    }

    /**
     * Creates wall posts with an uploaded media file and pages through posts. Paging state lives
     * in three static cursors shared by every caller in the process.
     */
    public static class Posts {
        /**
         * Page size for both feed queries. One getPosts(listener) call can return up to twice
         * this: a page of followed public posts plus a page of own private posts.
         */
        public static final int MAX_POSTS_FETCH_SIZE = 10;
        /**
         * Passed to BitmapUtils.scaleBitmap when an image over 3 MB is downscaled before upload.
         */
        public static final int MAX_IMAGE_SIZE = 2048;

        /**
         * Cursor for the single-author query in getPosts(DocumentReference, ...). Both
         * initPostsFetch and initUserQueryPostsFetch reset it.
         */
        private static DocumentSnapshot getPosts_lastDocumentRetrieved;
        /**
         * Cursors for the public and private feed queries, each holding the last document of its
         * latest non-empty page. initMultiUserQueryPostsFetch clears both together.
         */
        private static DocumentSnapshot getPosts_lastDocument_publicPostsQuery;
        private static DocumentSnapshot getPosts_lastDocument_privatePostsQuery;

        /**
         * Checks the media, fetches a server timestamp, downscales a large image if needed, then
         * uploads and writes the post. Every failure shown here reaches callback.onPostCompleted,
         * and upload progress arrives through onProgressUpdate.
         */
        public static void post(Context context, Post postObject, PostCompletedListener callback) {
            // Checked first because every later step, including the extension parsing, reads this
            // URI.
            if (postObject.mediaResourceUri == null) {
                callback.onPostCompleted(false, "Image uri path is null", null);
                return;
            }

            File mediaFile = postObject.getMediaAttachment();
            Logger.d("Posting media file %s", mediaFile);

            // File.length() returns 0 both for an empty file and for a path that does not exist,
            // so either case ends here for images. Videos skip this check.
            if (postObject.mediaAttachmentContentType.equals("image") &&
                mediaFile.length() == 0) {
                callback.onPostCompleted(false, "File does not exist", null);
                return;
            }

            // publish an entry to get a timestamp from google's servers
            DocumentReference tsRef = FirestoreManager.getFSInstance().collection("ts").document("ts");
            Map<String, Object> data = new HashMap<>();
            data.put("ts", FieldValue.serverTimestamp());

            // The server read follows the write's completion whether or not the write succeeded.
            // Source.SERVER skips the local cache, so the pending serverTimestamp value is not
            // read back. A failed read or a missing ts field ends the post with failure.
            tsRef.set(data).addOnCompleteListener(task -> {
                tsRef.get(Source.SERVER).addOnCompleteListener(snapshotTask -> {
                    DocumentSnapshot snapshot = snapshotTask.isSuccessful() ? snapshotTask.getResult() : null;
                    if (snapshot == null) {
                        callback.onPostCompleted(false, "Failed to acquire server timestamp (1)", null);
                        return;
                    }
                    Date ts = snapshot.getDate("ts");
                    if (ts == null) {
                        callback.onPostCompleted(false, "Failed to acquire server timestamp (2)", null);
                        return;
                    }

                    Logger.d("ts snapshot: "+ts);
                    // The extension is everything after the last dot of the URI path:
                    // "/m/clip.mp4" gives "mp4", and a path with no dot gives the whole path.
                    String path = postObject.mediaResourceUri.getPath();
                    String mediaContentExt = path.substring(path.lastIndexOf(".") + 1);

                    // The same ts goes into the storage file name in uploadPostMediaContent, so
                    // the post's date and its media path share one instant.
                    WallPost wallPost = new WallPost(ts, postObject.postText,
                            postObject.isPublic, postObject.placeLocation, postObject.placeName,
                            mediaContentExt,
                            FirestoreManager.currentUser.getReference());

                    // if image is bigger than 3MB downscale in memory
                    if (postObject.mediaAttachmentContentType.equals("image")
                        && (mediaFile.length()/(1024f*1024f)) > 3) {

                        Logger.d("%s >> file too big (>3MB)... downscaling", TAG);

                        // The size test is in binary megabytes and strict. 3,145,728 bytes is
                        // exactly 3.0 and uploads unchanged, while 4,194,304 bytes is 4.0 and is
                        // downscaled.
                        ImageLoaderHolder.loadWithDrawableCallback(context, postObject.mediaResourceUri, drawable -> {

                            if (drawable == null) {
                                callback.onPostCompleted(false, "Image failed to load", null);
                                return;
                            }

                            // The drawable is cast to BitmapDrawable. The scaled bitmap is saved
                            // to a temp file and exposed through the app's FileProvider so Storage
                            // reads it by content URI.
                            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, MAX_IMAGE_SIZE, true);
                            File fileInMemory = BitmapUtils.saveTempBitmap(context, scaledBitmap);

                            Uri fileInMemoryUri = FileProvider.getUriForFile(context, "com.dramevio.travelace.provider", fileInMemory);

                            uploadPostMediaContent(ts, postObject, wallPost, fileInMemoryUri, callback);
                        });
                    }
                    else {

                        // Images at or under the threshold, and every video, upload from the
                        // original file through TripFileIo's URI.
                        uploadPostMediaContent(ts, postObject, wallPost, postObject.getUriWithContentProvider(context), callback);

                    }
                });
            });
        }

        /**
         * Upload name is the timestamp in milliseconds, "_", the SHA-1 hex of the user's email,
         * and the extension. For example, ts millis 1000 with "jpg" gives ".../1000_<hash>.jpg".
         */
        private static void uploadPostMediaContent(Date ts, Post postObject, WallPost wallPost,
                                                   Uri uri, PostCompletedListener callback) {
            StorageReference postImage = FirebaseStorage.getInstance().getReference().child("travelpeers/travelwall-media-content/" +
                    ts.getTime() + "_" + HashUtils.sha1Hex(FirestoreManager.currentUser.email) + "." + wallPost.mediaContentExtension);

            Logger.d("ContentManagement >> uploading image uri path: " + uri.getPath());
            postImage
                    .putFile(uri)
                    .addOnCompleteListener(imageUploadTask -> {
                        if (imageUploadTask.isSuccessful()) {
                            // The WallPost document is written only after the media upload
                            // succeeds, so a failed upload writes no post. PostWriteCallback
                            // completes the remaining steps.
                            wallPost.write(new PostWriteCallback(postObject, postImage, wallPost, callback));

                        } else {
                            callback.onPostCompleted(false, "Failed to upload image", null);
                        }
                    })
                    .addOnProgressListener(snapshot -> {
                        // Fraction of bytes sent, from 0 to 1. For example, 512 KB of 2 MB reports
                        // 0.25.
                        double progress = (double) snapshot.getBytesTransferred() / snapshot.getTotalByteCount();
                        callback.onProgressUpdate(progress);
                    });
        }

        /**
         * arrayUnion adds the reporter reference and the "reason||explanation" string only if they
         * are absent, so a repeat report by the same user adds no second reference, though a new
         * reason text still appends. update fails when the post document does not exist.
         */
        public static void reportPostContent(String postId, String reason,
                                             String explanation, FirestoreManager.Callback<Void> callback) {
            DocumentReference docRef = FirestoreManager.getFSInstance().collection("travelWallPosts").document(postId);

            Map<String, Object> data = new HashMap<>();
            data.put("reportedBy", FieldValue.arrayUnion(FirestoreManager.currentUser.getReference()));
            data.put("reportReasons", FieldValue.arrayUnion(reason+"||"+explanation));

            docRef.update(data).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure("Failed to report post");
                }
            });
        }

        /**
         * Loads the next feed page. It always includes the user's own private posts, plus followed
         * users' public posts when the user follows anyone. Each query resumes after its own
         * stored cursor until initMultiUserQueryPostsFetch clears them.
         */
        public static void getPosts(final PostsRetrievedListener callback) {
            Query publicPostsQuery = null;
            Query privatePostsQuery = null;
            // With no followed users the whereIn query is never built, and only the private query
            // runs below.
            if (FirestoreManager.currentUser.getFollowingCount() > 0) {
                if (getPosts_lastDocument_publicPostsQuery == null) {
                    publicPostsQuery = PostQueries.createGetAllPublicPostsQuery();
                } else {
                    publicPostsQuery = PostQueries.createGetAllPublicPostsQuery().startAfter(getPosts_lastDocument_publicPostsQuery);
                }
            }

            if (getPosts_lastDocument_privatePostsQuery == null) {
                privatePostsQuery = PostQueries.createGetCurrentProfilePrivatePostsQuery();
            } else {
                privatePostsQuery = PostQueries.createGetCurrentProfilePrivatePostsQuery().startAfter(getPosts_lastDocument_privatePostsQuery);
            }



        // Private-only path. A failed read is logged and delivered as an empty list, the same as
        // reaching the end of the feed.
        if (publicPostsQuery == null) {
            privatePostsQuery
                    .get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            List<WallPost> posts = new ArrayList<>();
                            // The cursor moves only when the page had documents. An empty page
                            // leaves it in place, so the next call requests the same range again.
                            if (task.getResult().size() > 0) {
                                for (QueryDocumentSnapshot snapshot : task.getResult()) {
                                    WallPost wallPost = new WallPost(snapshot);
                                    posts.add(wallPost);
                                }

                                getPosts_lastDocument_privatePostsQuery = task.getResult().
                                        getDocuments().get(task.getResult().size() -1);
                            }

                            callback.onPostsRetrieved(posts);
                            return;
                        } else  {
                            Logger.d("Failed to get current profile posts: "+task.getException());
                            callback.onPostsRetrieved(new ArrayList<>());
                        }
                    });

            return;
        }

        // Tasks are passed public first, then private, and task.getResult() lists them in that
        // order. The index 0 and 1 lookups below depend on this.
        Tasks.whenAllComplete(publicPostsQuery.get(), privatePostsQuery.get())
                  .addOnCompleteListener(task -> {
                      if (task.isSuccessful()) {
                          List<WallPost> posts = new ArrayList<>();
                          if (task.isSuccessful() && task.getResult() != null) {
                              List<DocumentSnapshot> snapshots = new ArrayList<>();
                              for (Task<?> qTask : task.getResult()) {
                                  QuerySnapshot qResult = qTask.isSuccessful() ? (QuerySnapshot) qTask.getResult() : null;
                                  // A null placeholder keeps the list aligned with the two
                                  // queries, so a failed or empty query leaves its cursor
                                  // unchanged.
                                  if (qResult == null || qResult.size() == 0) {
                                      snapshots.add(null);
                                  } else {
                                          // Posts are appended public page first, then private
                                          // page. Each page is newest first by dateTime, but the
                                          // two pages are not merged by date.
                                          for (QueryDocumentSnapshot snapshot : qResult) {
                                              WallPost wallPost = new WallPost(snapshot);
                                              posts.add(wallPost);
                                          }
                                      snapshots.add(qResult.getDocuments().get(qResult.size() - 1));
                                  }

                              }

                              if (snapshots.get(0) != null) {
                                  getPosts_lastDocument_publicPostsQuery = snapshots.get(0);
                              }

                              if (snapshots.get(1) != null) {
                                  getPosts_lastDocument_privatePostsQuery = snapshots.get(1);
                              }
                          }
                          callback.onPostsRetrieved(posts);
                      }
                  });
        }

        /**
         * Pages through posts whose authorUserRef equals the given reference, newest first, 25 at
         * a time. Each call resumes after getPosts_lastDocumentRetrieved, and a failed read or an
         * empty page both give an empty list.
         */
        public static void getPosts(DocumentReference postRef, final PostsRetrievedListener callback) {

            Query query = FirestoreManager.getFSInstance().collection("travelWallPosts")
                    .whereEqualTo("authorUserRef", postRef)
                    .orderBy("dateTime", Query.Direction.DESCENDING)
                    .limit(25);

            // This cursor is shared by every caller regardless of author. initPostsFetch or
            // initUserQueryPostsFetch must run before querying a different author or restarting
            // from the newest post.
            if (getPosts_lastDocumentRetrieved != null) {
                query = query.startAfter(getPosts_lastDocumentRetrieved);
            }

            query.get()
                    .addOnCompleteListener(task -> {
                        List<WallPost> posts = new ArrayList<>();
                        if (task.isSuccessful() && task.getResult() != null && task.getResult().size() > 0) {
                            for (QueryDocumentSnapshot snapshot : task.getResult()) {
                                WallPost wallPost = new WallPost(snapshot);
                                posts.add(wallPost);
                            }

                            getPosts_lastDocumentRetrieved = task.getResult().
                                    getDocuments().get(task.getResult().size() -1);
                        }

                        callback.onPostsRetrieved(posts);
                    });
        }

        /**
         * initPostsFetch and initUserQueryPostsFetch both reset the same single-author cursor.
         */
        public static void initPostsFetch() {
            getPosts_lastDocumentRetrieved = null;
        }

        public static void initUserQueryPostsFetch() {
            getPosts_lastDocumentRetrieved = null;
        }

        /**
         * Clears both feed cursors so the next getPosts(listener) starts from the newest posts.
         */
        public static void initMultiUserQueryPostsFetch() {
            getPosts_lastDocument_publicPostsQuery = null;
            getPosts_lastDocument_privatePostsQuery = null;
        }

        /**
         * Value produced by PostBuilder.build(). Its fields are package-private and read directly
         * by post() and PostWriteCallback.
         */
        public static class Post {
            Uri mediaResourceUri;
            /**
             * Either "image" or "video", as set in build().
             */
            String mediaAttachmentContentType;
            boolean isPublic;
            /**
             * Optional width and height. When present, PostWriteCallback stores them as custom
             * storage metadata that getMediaMetaData reads back.
             */
            PostMetaData mediaAttachmentMetaData;
            String postText;
            GeoPoint placeLocation;
            String placeName;

            public static class PostMetaData {
                public int width;
                public int height;

                public PostMetaData(int width, int height) {
                    this.width = width;
                    this.height = height;
                }
            }

            public boolean hasMetaData() {
                return mediaAttachmentMetaData != null;
            }

            public boolean hasPlace() {
                // A place counts as present when it has a name, even if placeLocation is null.
                return placeName != null;
            }

            public File getMediaAttachment() {
                return new File(mediaResourceUri.getPath());
            }

            public Uri getUriWithContentProvider(Context context) {

                return TripFileIo.getFileUri(context, getMediaAttachment());
            }

            public static class PostBuilder {
                PostMetaData mediaAttachmentMetaData;
                Uri mediaResourceUri;
                boolean isPublic;
                String postText;
                GeoPoint placeLocation;
                String placeName;

                public PostBuilder(Uri resourceUri) {
                    this.mediaResourceUri = resourceUri;
                    // Posts are public unless asPublic(false) is called.
                    isPublic = true;
                }

                public PostBuilder(File resource) {
                    this.mediaResourceUri = Uri.fromFile(resource);
                    isPublic = true;
                }

                public PostBuilder asPublic(boolean isPublic) {
                    this.isPublic = isPublic;
                    return this;
                }
                public PostBuilder withMetaData(PostMetaData mediaAttachmentMetaData) {
                    this.mediaAttachmentMetaData = mediaAttachmentMetaData;
                    return  this;
                }

                /**
                 * Coordinates are stored only when the place has a LatLng. The name is copied
                 * either way, and a null name makes hasPlace false.
                 */
                public PostBuilder withPlace(Place place) {
                    if (place.getLatLng() != null) {
                        this.placeLocation = new GeoPoint(place.getLatLng().latitude, place.getLatLng().longitude);
                    }
                    this.placeName = place.getName();
                    return  this;
                }

                public PostBuilder withPostText(String postText) {
                    this.postText = postText;
                    return  this;
                }

                /**
                 * The media type comes from the path's MIME type alone. Anything not starting with
                 * "image/", such as "video/mp4" or "application/pdf", becomes "video".
                 */
                public Post build() {
                    Post post = new Post();
                    post.postText = postText;
                    post.mediaResourceUri = mediaResourceUri;
                    post.isPublic = isPublic;
                    post.placeLocation = placeLocation;
                    post.placeName = placeName;

                    // check if attachment is image or video
                    String mimeType = TripFileIo.getMimeType(post.mediaResourceUri.getPath());
                    boolean isImage = mimeType.startsWith("image/");

                    post.mediaAttachmentContentType = isImage ? "image" : "video";
                    post.mediaAttachmentMetaData = mediaAttachmentMetaData;

                    return post;
                }
            }
        }

        /**
         * On completion, a success carries the WallPost and a null message, and a failure carries
         * a message and a null post. Progress is a 0 to 1 fraction.
         */
        public interface PostCompletedListener {
           abstract public void onPostCompleted(boolean success, String message, WallPost wallPost);
           abstract public void onProgressUpdate(double progress);
        }

        public interface PostsRetrievedListener {
            void onPostsRetrieved(List<WallPost> posts);

        }

        /**
         * Both queries sort by dateTime descending and cap at MAX_POSTS_FETCH_SIZE. Combining
         * their filters with that sort needs matching composite indexes in Firestore.
         */
        private static class PostQueries {
            public static Query createGetAllPublicPostsQuery() {
                // Public posts by anyone in the user's following list. getPosts builds this only
                // when the following count is positive.
                return FirestoreManager.getFSInstance().collection("travelWallPosts")
                        .whereIn("authorUserRef", FirestoreManager.currentUser.getFollowing())
                        .whereEqualTo("isPublic", true)
                        .orderBy("dateTime", Query.Direction.DESCENDING)
                        .limit(MAX_POSTS_FETCH_SIZE);
            }

            public static Query createGetCurrentProfilePrivatePostsQuery() {
                return FirestoreManager.getFSInstance().collection("travelWallPosts")
                        .whereEqualTo("authorUserRef", FirestoreManager.currentUser.getReference())
                        .whereEqualTo("isPublic", false)
                        .orderBy("dateTime", Query.Direction.DESCENDING)
                        .limit(MAX_POSTS_FETCH_SIZE);
            }
        }
    }

    /**
     * Resolves download URLs and stored dimensions for post media, and uploads profile and cover
     * images to fixed per-user paths.
     */
    public static class MediaContent {

        /**
         * The metadata request starts only after the URL request completes, and runs whether or
         * not a URL was found. A failed URL gives a null uri alongside whatever metadata was read.
         */
        public static void getMediaContentUri(WallPost post, final MediaContentUriListener listener) {
            String mediaContentUri = post.getMediaContentUri();
            final StorageReference storageRef = FirebaseStorage.getInstance().getReference().
                    child(mediaContentUri);

            storageRef.getDownloadUrl().addOnCompleteListener(task -> {

                storageRef.getMetadata().addOnCompleteListener(metadataTask ->
                        listener.onMediaContentUriRetrieved(task.isSuccessful() ? task.getResult() : null,
                        post.isImage(), getMediaMetaData(metadataTask)));
            });
        }

        /**
         * Loads the post document first to learn its media path. A failed read reports a null uri,
         * isImage false, and zeroed metadata with a null modified time.
         */
        public static void getMediaContentUri(String postId, final MediaContentUriListener listener) {
            WallPost.getReference(postId).get().addOnCompleteListener( task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    WallPost post = new WallPost(task.getResult());
                    final StorageReference storageRef = FirebaseStorage.getInstance().getReference().
                            child(post.getMediaContentUri());

                    storageRef.getDownloadUrl().addOnCompleteListener(urlTask ->
                            storageRef.getMetadata().addOnCompleteListener(metadataTask ->
                                    listener.onMediaContentUriRetrieved(urlTask.isSuccessful() ? urlTask.getResult() : null, post.isImage(),
                                            getMediaMetaData(metadataTask))));
                } else {
                    listener.onMediaContentUriRetrieved(null, false, new MediaMetaData(null, 0, 0));
                }
            });

        }

        /**
         * A missing width or height defaults to 0, and present values must be decimal integers or
         * parseInt throws NumberFormatException. Example: "1080" gives 1080. A failed task gives a
         * null modified time and 0 by 0.
         */
        public static MediaMetaData getMediaMetaData(Task<StorageMetadata> metadataTask) {
            Long modifiedTs = null;
            int width = 0;
            int height = 0;
            if (metadataTask.isSuccessful()) {
                StorageMetadata metaData = metadataTask.getResult();
                modifiedTs = metaData.getUpdatedTimeMillis();
                String widthStr = metaData.getCustomMetadata("width");
                width = Integer.parseInt(widthStr == null ? "0" : metaData.getCustomMetadata("width"));
                String heightStr = metaData.getCustomMetadata("height");
                height = Integer.parseInt(heightStr == null ? "0" : metaData.getCustomMetadata("height"));
            }

            return new MediaMetaData(modifiedTs, width, height);
        }



        /**
         * Writes to a fixed path built from the user's email, so a new cover replaces the old
         * file. hasCoverPhoto is set only on success.
         */
        public static void uploadCoverPhoto(Context context, Uri imageUri, final ImageUploadCallback callback) {
            String path = "travelpeers/cover-photos/"+FirestoreManager.currentUser.email+".jpg";
            uploadImage(context, path, imageUri, new ImageUploadListener() {
                @Override
                public void onImageUploadCompleted(boolean success) {
                    if (success) FirestoreManager.currentUser.updateHasCoverPhoto(true);
                    callback.onCompleted(success);
                }

                @Override
                public void onImageUploadProgressUpdate(double progress) {
                    callback.onImageUploadProgressUpdate(progress);
                }
            });
        }

        /**
         * Same flow as uploadCoverPhoto, using the profile-pics path and the hasProfilePic flag.
         */
        public static void uploadProfilePic(Context context, Uri imageUri, final ImageUploadCallback callback) {
            String path = "travelpeers/profile-pics/"+FirestoreManager.currentUser.email+".jpg";
            uploadImage(context, path, imageUri, new ImageUploadListener() {
                @Override
                public void onImageUploadCompleted(boolean success) {
                    if (success) FirestoreManager.currentUser.updateHasProfilePic(true);
                    callback.onCompleted(success);
                }

                @Override
                public void onImageUploadProgressUpdate(double progress) {
                    callback.onImageUploadProgressUpdate(progress);
                }
            });

        }

        /**
         * imageUri must carry a local file path, since its path is wrapped in a File and
         * re-exposed through FileProvider before upload.
         */
        private static void uploadImage(Context context, String path, Uri imageUri, final ImageUploadListener listener) {
            final StorageReference ref = FirebaseStorage.getInstance().getReference().child(path);

            Uri sharedUri = FileProvider.getUriForFile(context, "com.dramevio.travelace",
                    new File(imageUri.getPath()));

            ref.putFile(sharedUri)
                    .addOnCompleteListener(task -> {
                        // Update metadata properties
                        StorageMetadata metadata = new StorageMetadata.Builder()
                                .setCustomMetadata("ownerUserId", FirestoreManager.currentUser.email)
                                .build();

                        // The metadata update starts on every completion and is not awaited. The
                        // listener reports only whether the upload itself succeeded.
                        ref.updateMetadata(metadata);
                        listener.onImageUploadCompleted(task.isSuccessful());
                    })
                    .addOnProgressListener(snapshot -> {
                        double progress = (double) snapshot.getBytesTransferred() / snapshot.getTotalByteCount();
                        listener.onImageUploadProgressUpdate(progress);
                    });

        }

        public interface ImageUploadCallback {
            abstract public void onCompleted(boolean success);
            abstract public void onImageUploadProgressUpdate(double progress);
        }

        private interface ImageUploadListener {
            abstract public void onImageUploadCompleted(boolean success);
            abstract public void onImageUploadProgressUpdate(double progress);
        }

        public interface MediaContentUriListener {
            abstract public void onMediaContentUriRetrieved(Uri uri, boolean isImage, MediaMetaData mediaMetaData);
        }

        /**
         * modifiedTime is null when storage metadata could not be read, and width and height are 0
         * when unknown.
         */
        static public class MediaMetaData {
            Long modifiedTime;
            int width;
            int height;

            public MediaMetaData(Long modifiedTs, int width, int height) {
                this.modifiedTime = modifiedTs;
                this.width = width;
                this.height = height;

            }

            public Long getModifiedTime() {
                return  modifiedTime;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

    }

    /**
     * Comments live in travelWallPostsComments and point to their post through postRef.
     */
    public static class Comments {
        /**
         * Returns every comment for the post in one read, with no ordering or limit applied.
         */
        public static void getComments(DocumentReference postRef, FirestoreManager.Callback<List<WallComment>> callback) {
            FirestoreManager.getFSInstance().collection("travelWallPostsComments").
                    whereEqualTo("postRef", postRef).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {

                            List<WallComment> comments = new ArrayList<>();
                            for (DocumentSnapshot snapshot : task.getResult().getDocuments()) {
                                WallComment comment = new WallComment(snapshot);
                                comments.add(comment);
                            }

                            callback.onSuccess(comments);
                            return;
                        }

                        callback.onFailure("Failed to get comments count");
                    });
        }

        /**
         * Counts by downloading all matching comment documents and taking the result size.
         */
        public static void getCommentsCount(DocumentReference postRef, FirestoreManager.Callback<Integer> callback) {
            FirestoreManager.getFSInstance().collection("travelWallPostsComments").
                    whereEqualTo("postRef", postRef).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            callback.onSuccess(task.getResult().size());
                            return;
                        }

                        callback.onFailure("Failed to get comments count");
                    });
        }

        /**
         * Uses the same server-timestamp round trip as Posts.post, then writes the WallComment.
         * CommentWriteCallback handles mentions, hashtags and the final listener call.
         */
        public static void postComment(String commentText, DocumentReference postRef, final CommentPostListener listener) {
            // publish an entry to get a timestamp from google's servers
            DocumentReference tsRef = FirestoreManager.getFSInstance().collection("ts").document("ts");
            Map<String, Object> data = new HashMap<>();
            data.put("ts", FieldValue.serverTimestamp());

            tsRef.set(data).addOnCompleteListener(task -> {
                tsRef.get(Source.SERVER).addOnCompleteListener(snapshotTask -> {
                    DocumentSnapshot snapshot = snapshotTask.isSuccessful() ? snapshotTask.getResult() : null;
                    if (snapshot == null) {
                        listener.onCommentPostCompleted(false, "Failed to acquire server timestamp (1)", null);
                        return;
                    }
                    Date ts = snapshot.getDate("ts");
                    if (ts == null) {
                        listener.onCommentPostCompleted(false, "Failed to acquire server timestamp (2)", null);
                        return;
                    }

                    Logger.d("ts snapshot: "+ts);
                    WallComment wallComment = new WallComment(ts, commentText, FirestoreManager.currentUser.getReference(), postRef);
                    wallComment.write(new CommentWriteCallback(commentText, wallComment, listener));
                });
            });
        }

        /**
         * Same arrayUnion reporting as Posts.reportPostContent, applied to a comment document. The
         * update fails if that document does not exist.
         */
        public static void reportPostContent(String commentId, String reason,
                                             String explanation, FirestoreManager.Callback<Void> callback) {
            DocumentReference docRef = FirestoreManager.getFSInstance().collection("travelWallPostsComments").document(commentId);

            Map<String, Object> data = new HashMap<>();
            data.put("reportedBy", FieldValue.arrayUnion(FirestoreManager.currentUser.getReference()));
            data.put("reportReasons", FieldValue.arrayUnion(reason+"||"+explanation));

            docRef.update(data).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure("Failed to report comment");
                }
            });
        }
        /**
         * success is true with the written comment, or false with a message and a null comment.
         */
        public interface CommentPostListener {
            abstract public void onCommentPostCompleted(boolean success, String message, WallComment wallComment);
        }
    }
}
