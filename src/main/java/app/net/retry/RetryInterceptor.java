/*
 * Retries a request inside an OkHttp chain while its response is not successful, pausing between
 * attempts. A Builder supplies the retry limit and the pause. The constructor copies both values
 * once, so later Builder changes do not reach an interceptor that is already built.
 */
package app.net.retry;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    
    
    /**
     * Counts retries after the first attempt, so the request runs at most maxRetries + 1 times. A
     * value of 0 or less disables retrying.
     */
    public int maxRetries;
    private long retryDelay;
    public RetryInterceptor(Builder builder) {
        this.maxRetries = Builder.getMaxRetries(builder);
        this.retryDelay = Builder.getRetryDelay(builder);
    }
    
    private Response proceedOrNull(Chain chain, Request request) {
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public long getRetryDelay() {
        return this.retryDelay;
    }
    
    /**
     * An IOException from the first attempt or from any retry propagates at once; only non-2xx
     * responses are retried. With the defaults (2 retries, 1 ms), a request that keeps failing is
     * sent three times and the last failing response is returned.
     */
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int tryCount = 0;
        while (true) {
            
            if (response != null && response.isSuccessful()) {
                break;
                
            }
            
            if (tryCount >= this.maxRetries) {
                break;
            }
            
            final long delay = getRetryDelay();
            
            // On interruption the thread's interrupt flag is restored and the pending response is
            // closed before the InterruptedIOException leaves.
            try {
                try {
                    Thread.sleep(delay);
                } catch (final InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException();
                }
            } catch (Throwable e) {
                response.close();
                throw e;
            }
            // Retry the request
            tryCount += 1;
            // The failed response is closed before the next attempt so its body and connection are
            // released.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
    
    public static final class Builder {
        private int maxRetries = 2;
        /**
         * Passed straight to Thread.sleep, so it is in milliseconds.
         */
        private long retryDelay = 1L;
        
        public static int getMaxRetries(Builder builder) {
            return builder.maxRetries;
        }
        
        public static long getRetryDelay(Builder builder) {
            return builder.retryDelay;
        }
        
        public RetryInterceptor build() {
            return new RetryInterceptor(this);
        }
        
        public Builder setMaxRetries(int value) {
            this.maxRetries = value;
            
            return this;
        }
        
        public Builder setRetryDelay(long value) {
            this.retryDelay = value;
            return this;
        }
        
    }
}
