// Shared part of the sign-in stand-ins (Google, Facebook, LINE): there is no sign-in service
// here. A sign-in request is an Intent that carries a local account of this install (a stable
// id per provider and a fresh token); the host returns it as the activity result (RESULT_OK),
// or cancels it (RESULT_CANCELED), or marks it with EXTRA_ERROR to take the error path.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SignIn {
    public static final String ACTION = "standin.action.SIGN_IN";
    public static final String EXTRA_PROVIDER = "standin.provider";
    public static final String EXTRA_ID = "standin.id";
    public static final String EXTRA_TOKEN = "standin.token";
    public static final String EXTRA_ERROR = "standin.error";
    public static final String EXTRA_SCOPES = "standin.scopes";

    private SignIn() {
    }

    public static Intent request(Context context, String provider) {
        return new Intent(ACTION)
                .putExtra(EXTRA_PROVIDER, provider)
                .putExtra(EXTRA_ID, accountId(context, provider))
                .putExtra(EXTRA_TOKEN, provider + "-" + UUID.randomUUID());
    }

    /** The stable id of this install's local account at a provider. */
    public static String accountId(Context context, String provider) {
        SharedPreferences sp = context.getSharedPreferences("standin_accounts", Context.MODE_PRIVATE);
        String id = sp.getString(provider, null);
        if (id == null) {
            id = provider + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString(provider, id).apply();
        }
        return id;
    }

    /** True when the host answered the request as signed in. */
    public static boolean signedIn(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_ID)
                && !data.hasExtra(EXTRA_ERROR);
    }
}
