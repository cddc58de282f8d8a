/*
 * Declares a set of shared String constants whose names cover account, login, binding, password,
 * payment and account-removal text. Each value is not a literal but the result of passing a data
 * array and a key array to XhString.decrypt, which hands them to one shared StringImpl instance.
 * Because the values are computed at run time, they are not compile-time constants. Callers read
 * these fields rather than having the text copied into their own code, and all of the values are
 * produced together when the interface is first initialized.
 */
package xh.sdk.constanst;

/**
 * Fields of an interface are implicitly public, static and final, so any class can read them and
 * none can reassign them. The first read of any one field initializes the interface and runs every
 * decrypt call below in textual order. If one of those calls throws, initialization fails with
 * ExceptionInInitializerError, and later reads of any field fail with NoClassDefFoundError.
 */
public interface XHLangeKeys {

    /**
     * Each initializer allocates two new arrays, first the data and then the key, matching the
     * parameter order of XhString.decrypt.
     */
    String ACCOUNT_DESTRUCTION = XhString.decrypt(new byte[]{}, new byte[]{});
    String EMAIL = XhString.decrypt(new byte[]{}, new byte[]{});
    String PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String VERIFICATION_CODE = XhString.decrypt(new byte[]{}, new byte[]{});
    String AGREE = XhString.decrypt(new byte[]{}, new byte[]{});
    String CONFIRM = XhString.decrypt(new byte[]{}, new byte[]{});
    String SEND = XhString.decrypt(new byte[]{}, new byte[]{});
    String SUBMIT = XhString.decrypt(new byte[]{}, new byte[]{});
    String BIND_MAILBOX = XhString.decrypt(new byte[]{}, new byte[]{});
    String USER_AGREEMENT = XhString.decrypt(new byte[]{}, new byte[]{});
    String PRIVACY_AGREEMENT = XhString.decrypt(new byte[]{}, new byte[]{});
    String EXIT_TIPS = XhString.decrypt(new byte[]{}, new byte[]{});
    String CANCEL = XhString.decrypt(new byte[]{}, new byte[]{});
    String SURE = XhString.decrypt(new byte[]{}, new byte[]{});
    String HINT = XhString.decrypt(new byte[]{}, new byte[]{});
    String CONTINUE_TIPS = XhString.decrypt(new byte[]{}, new byte[]{});
    String TO_BIND = XhString.decrypt(new byte[]{}, new byte[]{});
    String FORGET_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String GUEST = XhString.decrypt(new byte[]{}, new byte[]{});
    String LOG_IN = XhString.decrypt(new byte[]{}, new byte[]{});
    String LOGGING_IN = XhString.decrypt(new byte[]{}, new byte[]{});
    String SWITCH_ACCOUNT = XhString.decrypt(new byte[]{}, new byte[]{});
    String OLD_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String NEW_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String CHANGE_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String RETRIEVE_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String VERIFICATION_TIPS = XhString.decrypt(new byte[]{}, new byte[]{});
    String CONFIRM_SENDING = XhString.decrypt(new byte[]{}, new byte[]{});
    String GO_TO_BIND = XhString.decrypt(new byte[]{}, new byte[]{});
    String FACEBOOK_BINDING = XhString.decrypt(new byte[]{}, new byte[]{});
    String GOOGLE_BINDING = XhString.decrypt(new byte[]{}, new byte[]{});
    String GOOGLE_UNBIND = XhString.decrypt(new byte[]{}, new byte[]{});
    String FACEBOOK_UNBIND = XhString.decrypt(new byte[]{}, new byte[]{});
    String TWITTER_UNBIND = XhString.decrypt(new byte[]{}, new byte[]{});
    String BIND_SUCCESS = XhString.decrypt(new byte[]{}, new byte[]{});
    String UNBIND_SUCCESS = XhString.decrypt(new byte[]{}, new byte[]{});
    String BOUND = XhString.decrypt(new byte[]{}, new byte[]{});
    String ACCOUNT_DESTRUCTION_TIPS = XhString.decrypt(new byte[]{}, new byte[]{});
    String IGNORE = XhString.decrypt(new byte[]{}, new byte[]{});
    String REGISTER = XhString.decrypt(new byte[]{}, new byte[]{});


    /**
     * The fields from here down are spaced into groups, but the grouping has no effect: every
     * field is still built the same way during the one initialization pass.
     */
    String PLEASE_CONFIRM = XhString.decrypt(new byte[]{}, new byte[]{});
    String NET_ERROR = XhString.decrypt(new byte[]{}, new byte[]{});
    String LOGIN_SUCCESS = XhString.decrypt(new byte[]{}, new byte[]{});

    String EMAIL_BIND_SUCCESS = XhString.decrypt(new byte[]{}, new byte[]{});
    String PLEASE_ENTER_EMAIL_AND_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String REGISTER_SUCCESS = XhString.decrypt(new byte[]{}, new byte[]{});


    String PLEASE_ENTER_EMAIL = XhString.decrypt(new byte[]{}, new byte[]{});

    String PLEASE_ENTER_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});

    String PLEASE_ENTER_CODE = XhString.decrypt(new byte[]{}, new byte[]{});

    String PLEASE_AGREE_USER_AGREEMENT = XhString.decrypt(new byte[]{}, new byte[]{});

    String GUEST_LOGIN = XhString.decrypt(new byte[]{}, new byte[]{});
    String FACEBOOK_LOGIN = XhString.decrypt(new byte[]{}, new byte[]{});
    String GOOGLE_LOGIN = XhString.decrypt(new byte[]{}, new byte[]{});


    String PLEASE_ENTER_OLD_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String PLEASE_ENTER_NEW_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});
    String PLEASE_ENTER_SMS_CODE = XhString.decrypt(new byte[]{}, new byte[]{});
    String FORGET_PASSWORD_SUCCESS = XhString.decrypt(new byte[]{}, new byte[]{});
    /**
     * Since these values are not compile-time constants, changing the arrays here needs only this
     * interface to be rebuilt, not the classes that read the fields.
     */
    String PAY_SUCCESS = XhString.decrypt(new byte[]{}, new byte[]{});
    String PAY_CANCEL = XhString.decrypt(new byte[]{}, new byte[]{});
    String PAY_FAIL = XhString.decrypt(new byte[]{}, new byte[]{});

    String ALTER_PASSWORD_SUCCESS = XhString.decrypt(new byte[]{}, new byte[]{});

    String PLEASE_ENTER_DESTROY_TIPS = XhString.decrypt(new byte[]{}, new byte[]{});
    String DESTROY_TIPS = XhString.decrypt(new byte[]{}, new byte[]{});


    String DESTROY_NO_OK = XhString.decrypt(new byte[]{}, new byte[]{});


    String BIND_PASSWORD_HINT = XhString.decrypt(new byte[]{}, new byte[]{});


    String EMAIL_BIND_WARN_TIP = XhString.decrypt(new byte[]{}, new byte[]{});

    String EMAIL_BIND_TEXT = XhString.decrypt(new byte[]{}, new byte[]{});
    String FACEBOOK_BIND_TEXT = XhString.decrypt(new byte[]{}, new byte[]{});
    String TWITTER_BIND_TEXT = XhString.decrypt(new byte[]{}, new byte[]{});
    String GOOGLE_BIND_TEXT = XhString.decrypt(new byte[]{}, new byte[]{});
    /**
     * This is the last field initialized, so a field added after it is built after all the others
     * during the same pass.
     */
    String UNBIND = XhString.decrypt(new byte[]{}, new byte[]{});
}
