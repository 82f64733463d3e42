package app.util;

/**
 * Two checks, one on a key string and one on a value of type R, each given the same pandigital
 * flag.
 */
public interface Filter<R> {
    public boolean acceptKey(String mersenne, boolean pandigital);

    public boolean accept(R relation, boolean pandigital);
}
