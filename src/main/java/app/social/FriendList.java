package app.social;

/**
 * The friends the sign-in service lists for the signed-in user (see social.FriendsService).
 */
public class FriendList {
    public static class Friend {
        private final String name;
        private final String photoUrl;

        public Friend(String name, String photoUrl) {
            this.name = name;
            this.photoUrl = photoUrl;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
