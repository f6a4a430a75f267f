/*
 * Models one user document in the users collection and the operations on it. A profile is built
 * either from a DocumentSnapshot, where missing fields get defaults, or from sign-up values.
 * getReference then resolves the document from the snapshot, or from the email used as document id
 * when there is no snapshot. Most updates change the in-memory fields only after the Firestore
 * write succeeds, but the wish-list and post-count helpers change them at once. Follow, request
 * and unfollow changes run as transactions across both users' documents and, where present, a
 * notification. Pictures are looked up in Firebase Storage by document id, loaded with Coil, and
 * fall back to bundled drawables.
 */
package com.dramevio.travelace.business.firestore;

import util.ImageLoaderHolder;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;
import app.logging.Logger;

import com.dramevio.travelace.R;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.TravelPeerDocument;
import com.dramevio.travelace.business.firestore.travelpeers.Notification2;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserProfile extends TravelPeerDocument {

	/**
	 * Collection that holds one document per user; getCollection and both getReference methods
	 * build on it.
	 */
	@Exclude
	public static final String COLLECTION = "users";

	/**
	 * These public fields share their names with the stored document fields they are read from and
	 * written back to.
	 */
	public String name, username, email, country, bio;
	public Boolean isPublic, isTravelWishListPublic, isPastTripsPublic;
	/**
	 * Used as the fallback image source by the loadDefaultDisplayPic variants; null there means a
	 * bundled drawable is shown.
	 */
	public String profileImageUri;
	/**
	 * hasProfilePic decides whether the loaders look in Storage at all; when it is false they go
	 * straight to the defaults.
	 */
	public Boolean hasProfilePic, hasCoverPhoto;
	public Date dateCreated;
	/**
	 * Each entry has the form "code;country", for example "FR;France", built by
	 * addTravelWishListDestination; removal must rebuild the exact same string.
	 */
	public List<String> travelWishList;
	public Long numberOfPastTrips, numberOfPosts;
	public Date lastLoginDate;

	/**
	 * followers and following hold references to other user documents, and the two request lists
	 * hold pending ones. The references are final but the lists are changed in place, and the
	 * getters return these live lists.
	 */
	private final List<DocumentReference>
			following, followers,
			followerRequests, followingRequests;

	/**
	 * Read as a number that defaults to 0 when the field is absent; it is only exposed through
	 * getAllowMentionsBy.
	 */
	private final Long allowMentionsBy;

	/**
	 * Lower-case copies are kept as separate fields; usernameLowerCase is non-final because
	 * updateUsername replaces it after its uniqueness query.
	 */
	private final String nameLowerCase;
	private String usernameLowerCase;

	public UserProfile(DocumentSnapshot documentSnapshot) {
		super(documentSnapshot);

		this.name = documentSnapshot.getString("name");
		// A null or empty name becomes a fixed placeholder, so the toLowerCase call below never
		// sees null.
		if (TextUtils.isEmpty(name)) {
			name = "TravelAce User";
		}

		// A stored nameLowerCase wins even if it differs from name; without one, "Ana Silva"
		// yields "ana silva".
		this.nameLowerCase = documentSnapshot.contains("nameLowerCase") ?
				documentSnapshot.getString("nameLowerCase")
				: name.toLowerCase();

		this.username = documentSnapshot.getString("username");
		this.usernameLowerCase = documentSnapshot.getString("usernameLowerCase");
		this.email = documentSnapshot.getString("email");
		this.country = documentSnapshot.getString("country");
		this.bio = documentSnapshot.getString("bio");
		// Visibility flags default to true only when the field is absent from the document.
		this.isPublic = documentSnapshot.contains("isPublic") ?
				documentSnapshot.getBoolean("isPublic") : true;
		this.isTravelWishListPublic = documentSnapshot.contains("isTravelWishListPublic") ?
				documentSnapshot.getBoolean("isTravelWishListPublic") : true;
		this.isPastTripsPublic = documentSnapshot.contains("isPastTripsPublic") ?
				documentSnapshot.getBoolean("isPastTripsPublic") : true;
		this.profileImageUri = documentSnapshot.getString("profileImageUri");
		// Both photo flags default to false, which sends the picture loaders straight to the
		// defaults.
		this.hasProfilePic = documentSnapshot.contains("hasProfilePic") ?
				documentSnapshot.getBoolean("hasProfilePic") : false;
		this.hasCoverPhoto = documentSnapshot.contains("hasCoverPhoto") ?
				documentSnapshot.getBoolean("hasCoverPhoto") : false;

		// older documents store the creation date as epoch milliseconds
		Object d = documentSnapshot.get("dateCreated");
		// Any non-Long value goes through getDate, which gives null when the field is absent.
		this.dateCreated = d instanceof Long ?
				new Date(documentSnapshot.getLong("dateCreated"))
				: documentSnapshot.getDate("dateCreated");


		// Firestore arrays come back as List, so the cast is unchecked; a missing field becomes an
		// empty mutable list.
		this.travelWishList = documentSnapshot.contains("travelWishList") ?
				(List<String>) documentSnapshot.get("travelWishList")
				: new ArrayList<>();

		// Both counters default to zero when absent.
		this.numberOfPastTrips = documentSnapshot.contains("numberOfPastTrips") ?
				documentSnapshot.getLong("numberOfPastTrips") : 0;

		this.numberOfPosts = documentSnapshot.contains("numberOfPosts") ?
				documentSnapshot.getLong("numberOfPosts") : 0;

		// Missing relationship arrays become empty mutable lists, so later add, remove and
		// contains calls need no null checks.
		this.following = documentSnapshot.contains("following") ?
				(List<DocumentReference>) documentSnapshot.get("following")
				: new ArrayList<>();

		this.followers = documentSnapshot.contains("followers") ?
				(List<DocumentReference>) documentSnapshot.get("followers")
				: new ArrayList<>();

		this.followerRequests = documentSnapshot.contains("followerRequests")
				? (List<DocumentReference>) documentSnapshot.get("followerRequests") : new ArrayList<>();

		this.followingRequests = documentSnapshot.contains("followingRequests")
				? (List<DocumentReference>) documentSnapshot.get("followingRequests") : new ArrayList<>();

		this.allowMentionsBy = documentSnapshot.contains("allowMentionsBy") ?
				documentSnapshot.getLong("allowMentionsBy")
				: 0;

		// Set to the load time rather than read from the document; nothing here writes it back.
		this.lastLoginDate = new Date();
	}


	/**
	 * Builds a new account's profile with every optional field at its default. name must be
	 * non-null because it is lower-cased, while username may be null. No snapshot is passed to the
	 * superclass; while ds is null, getReference uses the email as the document id.
	 */
	public UserProfile(String name, String username, String email, String country, String profileImageUri) {
		this.name = name;
		this.nameLowerCase = name.toLowerCase();
		this.username = username;
		this.usernameLowerCase = username == null ? null : username.toLowerCase();
		this.email = email;
		this.country = country;
		this.bio = "";
		this.profileImageUri = profileImageUri;
		// The chained assignment gives both dates the same instant.
		this.lastLoginDate = this.dateCreated = new Date();
		this.numberOfPastTrips = this.numberOfPosts = 0L;
		this.travelWishList = new ArrayList<>();
		this.following = new ArrayList<>();
		this.followers = new ArrayList<>();
		this.followerRequests = new ArrayList<>();
		this.followingRequests = new ArrayList<>();
		// A new profile starts fully public with no stored pictures, so its images come from
		// profileImageUri or the bundled drawables.
		this.isPublic = this.isPastTripsPublic = this.isTravelWishListPublic = true;
		this.hasProfilePic = this.hasCoverPhoto = false;
		this.allowMentionsBy = 0L;
	}

	/**
	 * Reads one document by id and passes a UserProfile to onSuccess. A failed task or a null
	 * result reports a fixed failure message instead.
	 */
	@Exclude
	public static void get(String userId, FirestoreManager.Callback callback) {
		getCollection().document(userId).get().addOnCompleteListener(task -> {
			if (task.isSuccessful() && task.getResult() != null)
				callback.onSuccess(new UserProfile(task.getResult()));
			else
				callback.onFailure("Failed to get user profile");
		});
	}

	@Exclude
	public static CollectionReference getCollection() {
		return FirestoreManager.getFSInstance().collection(COLLECTION);
	}

	/**
	 * Document ids in this collection are emails here, matching the fallback in the instance
	 * getReference.
	 */
	@Exclude
	public static DocumentReference getReference(String email) {
		return getCollection().document(email);
	}


	/**
	 * Without a stored URI, the bundled person icon is delivered at once. Otherwise the URI is
	 * loaded, and a null drawable becomes onFailure. Both getUserProfilePic and
	 * ProfileImageLoadCallback.onError end up here.
	 */
	@Exclude
	private void loadDefaultDisplayPic(Context context, FirestoreManager.Callback callback) {
		if (profileImageUri == null) {
			ImageLoaderHolder.loadWithDrawableCallback(context, R.drawable.ic_action_person, callback::onSuccess);
		} else {
			ImageLoaderHolder.loadWithDrawableCallback(context, profileImageUri, drawable -> {
				if (drawable == null)
					callback.onFailure("Failed to load image");
				else
					callback.onSuccess(drawable);
			});
		}
	}

	/**
	 * View-targeting variant with no callback, so a failed load is not reported anywhere.
	 */
	@Exclude
	private void loadDefaultDisplayPic(ImageView view) {
		if (profileImageUri == null) {
			ImageLoaderHolder.loadImage(R.drawable.ic_action_person, view);
		} else {
			ImageLoaderHolder.loadImage(profileImageUri, view);
		}
	}

	/**
	 * resId replaces the person icon only when profileImageUri is null; a stored URI still takes
	 * precedence.
	 */
	@Exclude
	private void loadDefaultDisplayPic(ImageView view, int resId) {
		if (profileImageUri == null) {
			ImageLoaderHolder.loadImage(resId, view);
		} else {
			ImageLoaderHolder.loadImage(profileImageUri, view);
		}
	}

	/**
	 * Passes ObjectDefaults.orDefault the stored URI and a drawable chosen by isMale, and loads
	 * its result with a circle crop.
	 */
	@Exclude
	private void loadDefaultDisplayPicCircleCrop(ImageView view, boolean isMale) {
		ImageLoaderHolder.loadImageWithTransformations(ObjectDefaults.orDefault(profileImageUri,
										  isMale ?
												  R.drawable.ic_action_person
												  : R.drawable.ic_action_person_female
										 ), view, new CircleCropTransformation());
	}


	/**
	 * Local-only mutators: requestFollow and unfollow call them after their transaction succeeds,
	 * to keep both in-memory profiles in step without another read.
	 */
	@Exclude
	void addFollower(DocumentReference documentReference) {
		followers.add(documentReference);
	}

	@Exclude
	void addFollowing(DocumentReference documentReference) {
		following.add(documentReference);
	}

	/**
	 * The local list is appended before the write and may gain duplicates, while arrayUnion keeps
	 * the stored array unique. No listener is attached, so the local list changes whether or not
	 * the update succeeds.
	 */
	@Exclude
	public void addTravelWishListDestination(String code, String country) {
		String destination = code + ";" + country;
		travelWishList.add(destination);
		getReference().update("travelWishList", FieldValue.arrayUnion(destination));
	}

	/**
	 * Sends all six fields in a single update, with isTravelDataPublic stored under isPublic.
	 * Local fields change only on success. The callback always gets onSuccess, carrying a Boolean
	 * for the outcome rather than going through onFailure.
	 */
	@Exclude
	public void bulkUpdate(String name, String country, String bio,
	                       boolean isTravelWishListPublic, boolean isPastTripsPublic, boolean isTravelDataPublic,
	                       FirestoreManager.Callback callback) {
		Map<String, Object> data = new HashMap<>();
		data.put("name", name);
		data.put("country", country);
		data.put("bio", bio);
		data.put("isTravelWishListPublic", isTravelWishListPublic);
		data.put("isPastTripsPublic", isPastTripsPublic);
		data.put("isPublic", isTravelDataPublic);

		getReference().update(data).addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				this.name = name;
				this.country = country;
				this.bio = bio;
				this.isTravelWishListPublic = isTravelWishListPublic;
				this.isPastTripsPublic = isPastTripsPublic;
				this.isPublic = isTravelDataPublic;
			}

			callback.onSuccess(task.isSuccessful());
		});
	}

	/**
	 * Two profiles are equal when their emails match, consistent with hashCode; email must be
	 * non-null on this instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserProfile user = (UserProfile) o;
		return email.equals(user.email);
	}

	public Long getAllowMentionsBy() {
		return allowMentionsBy;
	}

	/**
	 * The path is keyed by document id. Metadata is fetched after the URL task whatever its
	 * outcome, so the listener always gets metadata, gets a null URI when the URL lookup fails,
	 * and always gets authorized as true.
	 */
	@Exclude
	public void getCoverPhotoImageUri(ContentManagement.MediaContent.MediaContentUriListener listener) {
		String coverPhotoImagePath = "travelpeers/cover-photos/" + getReference().getId() + ".jpg";
		StorageReference coverPhotoStorageReference = FirebaseStorage
				.getInstance().getReference()
				.child(coverPhotoImagePath);

		coverPhotoStorageReference.getDownloadUrl().addOnCompleteListener(urlTask -> {
			coverPhotoStorageReference.getMetadata().addOnCompleteListener(task ->
																			listener.onMediaContentUriRetrieved(
																					urlTask.isSuccessful() ? urlTask.getResult() : null,
																					true,
																					ContentManagement.MediaContent.getMediaMetaData(task))
																);

		});


	}

	/**
	 * Unlike the cover-photo lookup, metadata is fetched only after a successful, non-null
	 * download URL. Any other outcome calls the listener once with a null URI and null metadata,
	 * so callers must check the URI before touching metadata.
	 */
	@Exclude
	public void getDisplayPicImageUri(ContentManagement.MediaContent.MediaContentUriListener listener) {
		String imageFile = "travelpeers/profile-pics/" + getReference().getId() + ".jpg";
		StorageReference profilePicStorageReference = FirebaseStorage
				.getInstance().getReference()
				.child(imageFile);

		profilePicStorageReference
				.getDownloadUrl()
				.addOnCompleteListener(urlTask -> {
					if (urlTask.isSuccessful()) {
						if(urlTask.getResult() != null) {
							profilePicStorageReference.getMetadata().addOnCompleteListener(task -> listener.onMediaContentUriRetrieved(
									urlTask.getResult(),
									true,
									ContentManagement.MediaContent.getMediaMetaData(task))
							);
							return;
						}
					}

					listener.onMediaContentUriRetrieved(null, true, null);
				});
	}

	public String getEmail() {
		return email;
	}

	@Exclude
	public String getFirstname() {
		String name = getName();

		int whiteSpaceIndex = name.indexOf(' ');
		if (whiteSpaceIndex > -1) {
			return name.substring(0, whiteSpaceIndex);
		}

		return name;
	}

	public List<DocumentReference> getFollowerRequests() {
		return followerRequests;
	}

	@Exclude
	public int getFollowerRequestsCount() {
		return followerRequests.size();
	}

	public List<DocumentReference> getFollowers() {
		return followers;
	}

	/**
	 * Returns one less than the list size, leaving out the user's own entry.
	 */
	@Exclude
	public int getFollowersCount() {
		return followers.size() - 1;
	}

	@Exclude
	public List<DocumentReference> getFollowingWithoutSelf() {
		List<DocumentReference> followingWithoutSelf = new ArrayList<>(following);
		followingWithoutSelf.remove(FirestoreManager.currentUser.getReference());
		return followingWithoutSelf;
	}

	public List<DocumentReference> getFollowing() {
		return following;
	}

	@Exclude
	public int getFollowingCount() {
		return following.size() - 1;
	}

	public List<DocumentReference> getFollowingRequests() {
		return followingRequests;
	}

	@Exclude
	public String getName() {
		if (TextUtils.isEmpty(name)){
			return email.substring(0, email.indexOf('@'));
		} else {
			return name;
		}
	}

	public String getNameLowerCase() {
		return nameLowerCase;
	}

	@Override
	@Exclude
	public DocumentReference getReference() {
		if (ds == null) {
			return getCollection().document(email);
		} else {
			return ds.getReference();
		}
	}

	@Exclude
	public String getTruncatedName(int maxLength) {
		String name = this.name;

		if (name == null) {
			name = email.substring(0, email.indexOf('@'));
		}

		int length = name.length();

		if (length <= maxLength) {
			return name;
		}

		return name.substring(0, maxLength) + "...";
	}

	@Exclude
	public void getUserProfilePic(Context ctx, FirestoreManager.Callback callback) {
		if (hasProfilePic) {
			getDisplayPicImageUri((uri, authorized, metaData) -> {
				if (uri == null) {
					loadDefaultDisplayPic(ctx, callback);
				} else {
					// The no-cache header and disabled disk cache make Coil fetch again, since the
					// Storage path is the same for every upload of this user's picture.
					ImageLoaderHolder.getLoader().enqueue(
							new ImageRequest.Builder(ctx)
									.data(uri)
		         .setHeader("Cache-Control", "no-cache")
		         .diskCachePolicy(coil.request.CachePolicy.DISABLED)
		         .listener(new ProfileImageLoadCallback(this, ctx, callback))
		         .build()
					                             );
				}
			});
		} else {
			loadDefaultDisplayPic(ctx, callback);
		}
	}

	public String getUsernameLowerCase() {
		return usernameLowerCase;
	}

	@Exclude
	public void grantFollowRequest(UserProfile requester, DocumentReference notificationRef, FirestoreManager.Callback callback) {
		FirestoreManager.getFSInstance()
		                .runTransaction(batch -> {
			                batch.update(this.getReference(), "followers", FieldValue.arrayUnion(requester.getReference()))
			                     .update(this.getReference(), "followerRequests", FieldValue.arrayRemove(requester.getReference()))
			                     .update(requester.getReference(), "following", FieldValue.arrayUnion(this.getReference()))
			                     .update(requester.getReference(), "followingRequests", FieldValue.arrayRemove(this.getReference()))
			                     .update(notificationRef, "actionType", "granted");

			                // The transaction function has no value to return; only the task's
			                // success matters.
			                return null;
		                })
		                .addOnCompleteListener(task -> {
			                if (task.isSuccessful()) {
				                this.followerRequests.remove(requester.getReference());
				                this.followers.add(requester.getReference());
				                callback.onSuccess(null);
			                } else {
				                callback.onFailure("Failed to approve follow request");
			                }
		                });
	}

	@Exclude
	public boolean hasBio() {
		return bio != null;
	}

	@Exclude
	public boolean hasCountry() {
		return country != null;
	}

	@Override
	public int hashCode() {
		return Objects.hash(email);
	}

	@Exclude
	public void ignoreFollowRequest(UserProfile requester, DocumentReference notificationRef, FirestoreManager.Callback callback) {
		FirestoreManager.getFSInstance()
		                .runTransaction(batch -> {
			                batch.update(this.getReference(), "followerRequests", FieldValue.arrayRemove(requester.getReference()))
			                     .update(requester.getReference(), "followingRequests", FieldValue.arrayRemove(this.getReference()))
			                     .update(notificationRef, "actionType", "ignored");

			                return null;
		                })
		                .addOnCompleteListener(task -> {
			                if (task.isSuccessful()) {
				                this.followerRequests.remove(requester.getReference());
				                callback.onSuccess(null);
			                } else {
				                callback.onFailure("Failed to approve follow request");
			                }
		                });
	}

	@Exclude
	public void incrementPosts() {
		++numberOfPosts;
		getReference().update("numberOfPosts", FieldValue.increment(1L));
	}

	@Exclude
	public boolean isFollowing(String documentId) {
		for (DocumentReference followingDocRef : following) {
			Logger.d("checking is document id " + followingDocRef.getId() + " equals " + documentId);
			if (followingDocRef.getId().equals(documentId)) {
				return true;
			}
		}

		return false;
	}

	@Exclude
	public boolean isFollowingCurrentProfile() {
		return !isSelf() && following.contains(FirestoreManager.currentUser.getReference());
	}

	@Exclude
	public boolean isFollowingEmpty() {
		return following.isEmpty();
	}

	@Exclude
	public boolean isLoggedInProfileInFollowerRequestList() {
		for (DocumentReference documentReference : followerRequests) {
			if (documentReference.getId().equals(FirestoreManager.currentUser.getId())) {
				return true;
			}
		}

		return false;
	}

	@Exclude
	public boolean isSelf() {
		return getReference().getId().equals(FirestoreManager.currentUser.getReference().getId());
	}

	@Exclude
	public boolean isSignedInProfileAFollower() {
		return !isSelf() && followers.contains(FirestoreManager.currentUser.getReference());
	}

	@Exclude
	public boolean isUsernameSet() {
		return !TextUtils.isEmpty(this.username);
	}

	@Exclude
	public void loadUserProfilePic(ImageView view) {
		if (hasProfilePic) {
			getDisplayPicImageUri((uri, authorized, metaData) -> {
				if (uri == null) {
					loadDefaultDisplayPic(view);
				} else {
					ImageLoaderHolder.getLoader().enqueue(
							new ImageRequest.Builder(view.getContext())
									.data(uri)
									.setHeader("Cache-Control", "no-cache")
									.diskCachePolicy(coil.request.CachePolicy.DISABLED)
									.target(view)
									.build()
					                             );
				}
			});
		} else {
			loadDefaultDisplayPic(view);
		}
	}

	@Exclude
	public void loadUserProfilePic(ImageView view, int defaultRes) {
		if (hasProfilePic) {
			getDisplayPicImageUri((uri, authorized, metaData) -> {
				// The uri null check must come first, because getDisplayPicImageUri passes null
				// metadata exactly when the URI is null. A URI whose metadata has no modified time
				// also falls back to defaultRes.
				if (uri == null || metaData.getModifiedTime() == null) {
					loadDefaultDisplayPic(view, defaultRes);
				} else {
					ImageLoaderHolder.getLoader().enqueue(
							new ImageRequest.Builder(view.getContext())
									.data(uri)
									.setHeader("Cache-Control", "no-cache")
									.diskCachePolicy(coil.request.CachePolicy.DISABLED)
									.target(view)
									.build()
					                             );
				}
			});
		} else {
			loadDefaultDisplayPic(view, defaultRes);
		}
	}

	@Exclude
	public void loadUserProfilePicCircleCrop(ImageView view, boolean isMale) {
		if (hasProfilePic) {
			getDisplayPicImageUri((uri, authorized, metaData) -> {
				if (uri == null) {
					loadDefaultDisplayPicCircleCrop(view, isMale);
				} else {
					ImageLoaderHolder.getLoader().enqueue(
							new ImageRequest.Builder(view.getContext())
									.data(uri)
									.setHeader("Cache-Control", "no-cache")
									.diskCachePolicy(coil.request.CachePolicy.DISABLED)
									.transformations(new CircleCropTransformation())
									.target(view)
									.build()
					                             );
				}
			});
		} else {
			loadDefaultDisplayPicCircleCrop(view, isMale);
		}
	}

	@Exclude
	public void requestFollow(UserProfile other, FirestoreManager.Callback callback) {
		// Follows of oneself are rejected before any write, by comparing document ids.
		if (this.getReference().getId().equals(other.getId())) {
			callback.onFailure("Cannot follow self");
			return;
		}

		if (other.isPublic) {
			FirestoreManager.getFSInstance()
			                .runTransaction(batch -> {
				                Notification2 notification2 = new Notification2(
						                other.getReference(),
						                this.getReference(),
						                "new_follower",
						                null
				                );
				                batch.update(other.getReference(), "followers", FieldValue.arrayUnion(this.getReference()))
				                     .update(this.getReference(), "following", FieldValue.arrayUnion(other.getReference()))
				                     .set(notification2.getReference(), notification2);

				                return null;
			                })
			                .addOnCompleteListener(task -> {
				                if (task.isSuccessful()) {
					                this.addFollowing(other.getReference());
					                other.addFollower(this.getReference());
					                // The FollowResult tells the caller which path ran, so it can
					                // show a follow or a pending request.
					                callback.onSuccess(FollowResult.USER_FOLLOWED);
				                } else {
					                Logger.d("Follow exception result: " + task.getException());
					                callback.onFailure("Failed to execute follow: " + task.getException());
				                }
			                });
		} else {

				FirestoreManager.getFSInstance().runTransaction(
						batch -> {
							Notification2 notification2 = new Notification2(
									other.getReference(),
									this.getReference(),
									"new_follower_request",
									null
							);
							batch.update(
									other.getReference(),
									"followerRequests",
									FieldValue.arrayUnion(this.getReference())
							           )
							     .update(
									     this.getReference(),
									     "followingRequests",
									     FieldValue.arrayUnion(other.getReference())
							       )
									.set(notification2.getReference(), notification2);
							return null;
						})
				             .addOnCompleteListener(task -> {
							             if (task.isSuccessful()) {
								             other.followerRequests.add(this.getReference());
								             this.followingRequests.add(other.getReference());

			                callback.onSuccess(FollowResult.FOLLOW_REQUESTED);
				             } else {
					             callback.onFailure("Unable to execute follow request");
				             }
			             });
		}
	}

	@Exclude
	public boolean requestedToFollow(String email) {
		for (DocumentReference followingDocRef : followingRequests) {
			if (followingDocRef.getId().equals(email)) {
				return true;
			}
		}

		return false;
	}

	@Exclude
	void removeFollower(DocumentReference documentReference) {
		followers.remove(documentReference);
	}

	@Exclude
	void removeFollowing(DocumentReference documentReference) {
		following.remove(documentReference);
	}

	@Exclude
	public void removeTravelWishListDestination(String lattitudeLongitude, String country) {
		String destination = lattitudeLongitude + ";" + country;
		travelWishList.remove(destination);
		getReference().update("travelWishList", FieldValue.arrayRemove(destination));
	}

	@Exclude
	public void unfollow(UserProfile other, FirestoreManager.Callback callback) {
		if (this.getReference().getId().equals(other.getId())) {
			callback.onFailure("Cannot unfollow self");
			return;
		}

		FirestoreManager.getFSInstance()
		                .runTransaction(batch -> {
			                batch.update(
					                    other.getReference(),
					                    "followers",
					                    FieldValue.arrayRemove(this.getReference())
			                       )
			                     .update(
					                     this.getReference(),
					                     "following",
					                     FieldValue.arrayRemove(other.getReference())
			                       );

			                return null;
		                })
		                .addOnCompleteListener(task -> {
			                if (task.isSuccessful()) {
				                this.removeFollowing(other.getReference());
				                other.removeFollower(this.getReference());
				                callback.onSuccess(null);
			                } else {
				                callback.onFailure("Unable to execute follow request");
			                }
		                });
	}

	@Exclude
	public void unfollow(DocumentReference otherRef, FirestoreManager.Callback callback) {
		if (this.getReference().getId().equals(otherRef.getId())) {
			callback.onFailure("Cannot unfollow self");
			return;
		}

		FirestoreManager.getFSInstance()
		                .runTransaction(batch -> {
			                FieldValue removeFollower = FieldValue.arrayRemove(this.getReference());
			                FieldValue removeFollowing = FieldValue.arrayRemove(otherRef);

			                batch.update(otherRef, "followers", removeFollower)
			                     .update(
					                     this.getReference(),
					                     "following",
					                     removeFollowing
			                       );

			                return null;
		                })
		                .addOnCompleteListener(task -> {
			                if (task.isSuccessful()) {
				                this.removeFollowing(otherRef);
				                callback.onSuccess(null);
			                } else {
				                callback.onFailure("Unable to execute follow request");
			                }
		                });
	}

	@Exclude
	public void updateCountry(String country, FirestoreManager.Callback callback) {
		getReference().update("country", country).addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				this.country = country;

				if(callback != null)
					callback.onSuccess(null);

			} else {
				if (callback != null)
				    callback.onFailure("Failed to update country");
			}
		});
	}

	@Exclude
	public void updateHasCoverPhoto(boolean hasCoverPhoto) {
		getReference().update("hasCoverPhoto", hasCoverPhoto)
		              .addOnSuccessListener(unused -> this.hasCoverPhoto = hasCoverPhoto);
	}

	@Exclude
	public void updateHasProfilePic(boolean hasProfilePic) {
		getReference()
				.update("hasProfilePic", hasProfilePic)
				.addOnSuccessListener(unused -> this.hasProfilePic = hasProfilePic);
	}

	@Exclude
	public void updateNumberOfPosts(long numberOfPosts) {
		getReference()
				.update("numberOfPosts", numberOfPosts)
				.addOnCompleteListener(task -> {
					if (task.isSuccessful()) {
						this.numberOfPosts = numberOfPosts;
					}
				});
	}

	@Exclude
	public void updateUsername(String username, FirestoreManager.Callback callback) {
		final String finalUsername = username.trim();
		final String finalUsernameLowerCase = finalUsername.toLowerCase();

		if (finalUsernameLowerCase.equals(usernameLowerCase)) {
			callback.onSuccess(true);
			return;
		}

		getCollection().whereEqualTo("usernameLowerCase", finalUsernameLowerCase)
		               .limit(1L)
		               .get()
		               .addOnCompleteListener(task -> {
			               if (task.isSuccessful() && task.getResult() != null) {
				               if (task.getResult().size() > 0) {
					               callback.onSuccess(false);
				               } else {
					               Map<String, Object> data = new HashMap<>();
					               data.put("username", finalUsername);
					               data.put("usernameLowerCase", finalUsernameLowerCase);
					               getReference().update(data).addOnCompleteListener(taskUpdate -> {
						               if (taskUpdate.isSuccessful()) {
							               this.username = finalUsername;
							               this.usernameLowerCase = finalUsernameLowerCase;
							               callback.onSuccess(true);
						               } else
						                   callback.onFailure("Failed to update username");
					                 });
				               }
			               } else
				               callback.onFailure("Failed to acquire information from server");
		               });
	}

	/**
	 * Writes the sign-in's display name into the stored name only when the document has none, so
	 * a name set in Edit Profile stays. Leaves the local field unchanged. Needs a profile loaded
	 * from a snapshot, since ds is used directly.
	 */
	@Exclude
	public void verifyDisplayName(String email) {
		if (email != null && TextUtils.isEmpty(ds.getString("name"))) {
			ds.getReference().update("name", email);
		}
	}

	/**
	 * requestFollow passes these to callback.onSuccess to tell the caller which follow path ran.
	 */
	public enum FollowResult {
		USER_FOLLOWED,
		FOLLOW_REQUESTED,
		PREVIOUSLY_REQUESTED
	}

	/**
	 * Package-level bridge that lets ProfileImageLoadCallback reach the private context-based
	 * default loader.
	 */
	static void loadDefaultDisplayPicFor(UserProfile profile, Context context, FirestoreManager.Callback callback) {
		profile.loadDefaultDisplayPic(context, callback);
	}
}
