// Stand-in for ReactNativeFirebaseMessagingService of the npm package @react-native-firebase/messaging, which is
// not compiled into this build (its Firebase RN modules are stand-ins too). The app's push service extends it.
// It is Firebase's own messaging service (served), and hands nothing on to JS.
package io.invertase.firebase.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class ReactNativeFirebaseMessagingService extends FirebaseMessagingService {
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
  }
}
