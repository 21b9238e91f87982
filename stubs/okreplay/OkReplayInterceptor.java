// Stand-in for OkReplay's interceptor (com.airbnb.okreplay, not served by a registry).
// It records and replays nothing: each request goes on to the network unchanged.
package okreplay;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class OkReplayInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
