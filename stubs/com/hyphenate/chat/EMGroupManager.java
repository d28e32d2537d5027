// Stand-in for the Hyphenate chat SDK's EMGroupManager; the app has no group chats, so there are none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    /**
     * Does nothing here, while the SDK loads groups from its local store.
     */
    public void loadAllGroups() {
    }
}
