/*
 * Keeps a stack of network ids, saving the whole list to Preferences after every change and
 * reloading it on construction. The first entry acts as the default network. The last entry counts
 * as current only once something has been pushed above it.
 */
package co.galtefen.alsma.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.utils.Preferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class NetworksManager {
  private static final String KEY_NETWORKS = "networks_key";
  private static final String KEY_DEFAULT_NETWORK = "def_network_key";

  private List<String> mNetworkIds;

  NetworksManager() {
    List<String> networks = getNetworks();
    mNetworkIds = networks == null ? new ArrayList<>() : networks;
  }

  public void addNetwork(@NonNull String networkId) {
    mNetworkIds.add(networkId);
    saveNetworks();
  }

  @Nullable
  public String getCurrentNetwork() {
    // With a single entry this returns null: ["a"] gives null, while ["a","b"] gives "b".
    return mNetworkIds.size() > 1 ? mNetworkIds.get(mNetworkIds.size() - 1) : null;
  }

  @Nullable
  public String getDefaultNetworkId() {
    return mNetworkIds.size() > 0 ? mNetworkIds.get(0) : null;
  }

  /**
   * An empty stack is left as is and nothing is saved.
   */
  public void popLastNetwork() {
    if (mNetworkIds.size() > 0) {
      mNetworkIds.remove(mNetworkIds.size() - 1);
      saveNetworks();
    }
  }

  /**
   * Keeps only the bottom entry. It needs at least one stored id, because get(0) on an empty list
   * throws IndexOutOfBoundsException.
   */
  public void clear() {
    List<String> list = new ArrayList<>();
    list.add(mNetworkIds.get(0));

    mNetworkIds = list;
    saveNetworks();
  }

  private void saveNetworks() {
    Preferences.saveObject(KEY_NETWORKS, mNetworkIds);
  }

  private List<String> getNetworks() {
    return (List<String>) Preferences.getObject(KEY_NETWORKS,
        new TypeToken<List<String>>() {
        }.getType());
  }
}
