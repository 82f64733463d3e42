package app.util;

/**
 * Two checks, one on a key string and one on a value of type R, each given the same
 * isFromMemoryCache flag.
 */
public interface Filter<R> {
    public boolean acceptKey(String key, boolean isFromMemoryCache);

    public boolean accept(R resource, boolean isFromMemoryCache);
}
