package unnamed;

import com.selnotra.notestore.author.AuthorFollowApi;
import com.selnotra.notestore.author.AuthorFollowApi$listAsync$1$list$type$1;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background call for the author follow API; kind picks the request and the int field is either a
 * page number (0, 1) or an author id (others).
 */
public final class AuthorFollowTask implements Function0 {
    public final byte kind;
    public final int authorId;

    public AuthorFollowTask(byte kind, int authorId) {
        this.kind = kind;
        this.authorId = authorId;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        int pageNumber = this.authorId;
        switch (kind) {
            case 0:
                // Pages below 1 are sent as 1, so 0 or -3 both request page 1.
                JSONObject followersRaw2 = AuthorFollowApi.post(new Pair[]{new Pair("action", "followers"), new Pair("page", String.valueOf(pageNumber >= 1 ? pageNumber : 1))});
                JSONArray optJSONArray2 = followersRaw2.optJSONArray("followers");
                ArrayList arrayList = new ArrayList();
                if (optJSONArray2 != null) {
                    int rawLength = optJSONArray2.length();
                    int i = 0;
                    while (i < rawLength) {
                        JSONObject optJSONObject = optJSONArray2.optJSONObject(i);
                        // Entries that are not objects are skipped rather than failing the whole
                        // page.
                        if (optJSONObject != null) {
                            int userId = optJSONObject.optInt("user_id");
                            String string = optJSONObject.optString("name");
                            String username = JsonFields.optStringChecked(string, "username", optJSONObject);
                            String image = optJSONObject.optString("image");
                            String avatarId = JsonFields.optStringChecked(image, "avatar_id", optJSONObject);
                            String followedAt = optJSONObject.optString("followed_at");
                            AuthorFollowApi.Follower followerVar = new AuthorFollowApi.Follower(string, userId, username, image, avatarId, followedAt);
                            arrayList.add(followerVar);
                        }
                        i++;
                    }
                }
                int relationships = followersRaw2.optInt("author_id");
                // Missing fields fall back to the requested page; note that fallback is the raw
                // value, so 0 requested yields page 0 if the server omits it.
                int relationships2 = followersRaw2.optInt("page", pageNumber);
                // Total prefers "total", then "follower_count", then the number of parsed entries.
                int relationships3 = followersRaw2.optInt("total", followersRaw2.optInt("follower_count", arrayList.size()));
                return new AuthorFollowApi.FollowersPage(arrayList, relationships, relationships2, relationships3);
            case 1:
                JSONObject followersRaw = AuthorFollowApi.post(new Pair[]{new Pair("action", "list"), new Pair("page", String.valueOf(pageNumber >= 1 ? pageNumber : 1))});
                JSONArray optJSONArray = followersRaw.optJSONArray("authors");
                List list = null;
                if (optJSONArray != null) {
                    // An empty array is treated like a missing one, so Gson runs only on non-empty
                    // data.
                    if (optJSONArray.length() == 0) {
                        optJSONArray = null;
                    }
                    if (optJSONArray != null) {
                        list = (List) AuthorFollowApi.gson.fromJson(optJSONArray.toString(), new AuthorFollowApi$listAsync$1$list$type$1().getType());
                    }
                }
                // The page list is never null; with no authors it is the shared empty list.
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                return new AuthorFollowApi.ListPage(followersRaw.optInt("page", pageNumber), followersRaw.optInt("total", list.size()), list);
            case 2:
                Pair pair3 = new Pair("action", "status");
                Pair[] pairArr3 = new Pair[2];
                pairArr3[0] = pair3;
                pairArr3[1] = new Pair("author_id", String.valueOf(pageNumber));
                return AuthorFollowApi.parseResult(AuthorFollowApi.post(pairArr3));
            case 3:
                Pair pair2 = new Pair("action", "unfollow");
                Pair[] pairArr2 = new Pair[2];
                pairArr2[0] = pair2;
                pairArr2[1] = new Pair("author_id", String.valueOf(pageNumber));
                return AuthorFollowApi.parseResult(AuthorFollowApi.post(pairArr2));
            // Every kind above 3 sends a follow request.
            default:
                Pair pair = new Pair("action", "follow");
                Pair[] pairArr = new Pair[2];
                pairArr[0] = pair;
                pairArr[1] = new Pair("author_id", String.valueOf(pageNumber));
                return AuthorFollowApi.parseResult(AuthorFollowApi.post(pairArr));
        }
    }
}
