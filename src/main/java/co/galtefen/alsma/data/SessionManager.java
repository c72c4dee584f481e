/*
 * Static facade over one SessionManager instance holding session, instance, seance and context
 * values. initialize() must run before any other static method, since getInstance() returns the
 * bare field and a null instance causes a NullPointerException. The constructor loads the cached
 * values from Preferences once. Each save updates the field and writes through to Preferences.
 * Network stack calls are forwarded to a NetworksManager that persists its own list.
 */
package co.galtefen.alsma.data;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.ContextModelResponse;
import co.galtefen.alsma.data.utils.Preferences;

public class SessionManager {
  private static final String KEY_SESSION_ID = "session_id";
  private static final String KEY_USER_ID = "user_id";
  private static final String KEY_INSTANCE_ID = "instance_id";
  private static final String KEY_PERSONA_ID = "persona_id";
  private static final String KEY_CURRENT_CONTEXT = "current_context";
  private static final String KEY_SEANCE_ID = "seance_id";
  private static SessionManager sInstance;

  private String mSessionId;
  private String mInstanceId;
  private ContextModelResponse mCurrentContext;
  private String mSeanceId;
  private NetworksManager mNetworksManager;

  /**
   * Each call builds a new instance, re-reading every value from Preferences and replacing the
   * previous instance.
   */
  public static void initialize() {
    sInstance = new SessionManager();
  }

  private static SessionManager getInstance() {
    return sInstance;
  }

  /**
   * User and persona ids are not loaded here. They are only ever written through saveUserId and
   * savePersonaId.
   */
  private SessionManager() {
    mSessionId = Preferences.getString(KEY_SESSION_ID);
    mInstanceId = Preferences.getString(KEY_INSTANCE_ID);
    mCurrentContext = Preferences.getObject(KEY_CURRENT_CONTEXT, ContextModelResponse.class);
    mSeanceId = Preferences.getString(KEY_SEANCE_ID);
    mNetworksManager = new NetworksManager();
  }

  @Nullable
  public static String getSessionId() {
    return getInstance().mSessionId;
  }

  @Nullable
  public static String getInstanceId() {
    return getInstance().mInstanceId;
  }

  public static void saveSessionId(String sessionId) {
    getInstance().mSessionId = sessionId;
    Preferences.saveString(KEY_SESSION_ID, sessionId);
  }

  public static void saveInstanceId(String instanceId) {
    getInstance().mInstanceId = instanceId;
    Preferences.saveString(KEY_INSTANCE_ID, instanceId);
  }

  /**
   * The context is stored as an object under its own key and read back as ContextModelResponse in
   * the constructor.
   */
  public static void saveCurrentContext(ContextModelResponse currentContext) {
    getInstance().mCurrentContext = currentContext;
    Preferences.saveObject(KEY_CURRENT_CONTEXT, currentContext);
  }

  public static void setCurrentSeanceId(String seanceId) {
    getInstance().mSeanceId = seanceId;
    Preferences.saveString(KEY_SEANCE_ID, seanceId);
  }

  public static void addNetworkToStack(String networkId) {
    getInstance().mNetworksManager.addNetwork(networkId);
  }

  public static String getCurrentNetworkId() {
    return getInstance().mNetworksManager.getCurrentNetwork();
  }

  public static void popLastNetwork() {
    getInstance().mNetworksManager.popLastNetwork();
  }

  public static void clearNetworksStack() {
    getInstance().mNetworksManager.clear();
  }

  public static String getDefaultNetwork() {
    return getInstance().mNetworksManager.getDefaultNetworkId();
  }

  @Nullable
  public static String getSeanceId() {
    return getInstance().mSeanceId;
  }

  public static ContextModelResponse getCurrentContext() {
    return getInstance().mCurrentContext;
  }

  /**
   * Writes straight to Preferences with no in-memory copy, so no getter in this class returns it.
   */
  public static void saveUserId(long userId) {
    Preferences.saveLong(KEY_USER_ID, userId);
  }


  public static void savePersonaId(long personaId) {
    Preferences.saveLong(KEY_PERSONA_ID, personaId);
  }

  /**
   * Overload resolution happens at compile time: only arguments whose static type is not String
   * reach this method. Here the id is stored as a long under the same key the String overload
   * writes as a string. For "42", the long 42 is saved and the field becomes "42". A non-numeric
   * string prints the exception and changes nothing. Types other than String and Long are ignored.
   */
  public static void saveInstanceId(Object instanceId) {
    if (instanceId instanceof String) {
      try {
        Preferences.saveLong(KEY_INSTANCE_ID, Long.parseLong((String) instanceId));
        getInstance().mInstanceId = (String) instanceId;
      } catch (NumberFormatException ex) {
        ex.printStackTrace();
      }
    } else if (instanceId instanceof Long) {
      Preferences.saveLong(KEY_INSTANCE_ID, (Long) instanceId);
      getInstance().mInstanceId = String.valueOf(instanceId);
    }
  }
}
