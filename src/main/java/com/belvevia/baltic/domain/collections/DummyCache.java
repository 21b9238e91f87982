package com.belvevia.baltic.domain.collections;

import com.nytimes.android.external.cache3.Cache;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 2}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010%\n\0\n\u0002\u0010\u001d\n\0\n\u0002\u0010\0\n\u0002\b\t\n\u0002\u0010\t\n\0\b\u0016\u0018\0*\u0004\b\0\u0010\u0001*\u0004\b\u0001\u0010\u00022\u000e\u0012\u0004\u0012\u0002H\u0001\u0012\u0004\u0012\u0002H\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0014\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u00010\u0006H\u0016J\b\u0010\u0007\u001a\u00020\bH\u0016J*\u0010\t\u001a\u0004\u0018\u00018\u00012\u0006\u0010\n\u001a\u00028\u00002\u0010\u0010\u000b\u001a\f\u0012\u0006\b\u0001\u0012\u00028\u0001\u0018\u00010\fH\u0096\u0002\u00a2\u0006\u0002\u0010\rJ\"\u0010\u000e\u001a\u000e\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u00010\u000f2\f\u0010\u0010\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0011H\u0016J\u0019\u0010\u0012\u001a\u0004\u0018\u00018\u00012\b\u0010\n\u001a\u0004\u0018\u00010\u0013H\u0016\u00a2\u0006\u0002\u0010\u0014J\u0012\u0010\u0015\u001a\u00020\b2\b\u0010\n\u001a\u0004\u0018\u00010\u0013H\u0016J\b\u0010\u0016\u001a\u00020\bH\u0016J\u0016\u0010\u0016\u001a\u00020\b2\f\u0010\u0010\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0011H\u0016J\u001d\u0010\u0017\u001a\u00020\b2\u0006\u0010\n\u001a\u00028\u00002\u0006\u0010\u0018\u001a\u00028\u0001H\u0016\u00a2\u0006\u0002\u0010\u0019J\"\u0010\u001a\u001a\u00020\b2\u0018\u0010\u001b\u001a\u0014\u0012\u0006\b\u0001\u0012\u00028\0\u0012\u0006\b\u0001\u0012\u00028\u0001\u0018\u00010\u000fH\u0016J\b\u0010\u001c\u001a\u00020\u001dH\u0016\u00a8\u0006\u001e", d2 = {"Lcom/belvevia/baltic/domain/collections/DummyCache;",
        "K", "V", "Lcom/nytimes/android/external/cache3/Cache;", "()V", "asMap", "Ljava/util/concurrent/ConcurrentMap;",
        "cleanUp", "", "get", "key", "valueLoader", "Ljava/util/concurrent/Callable;",
        "(Ljava/lang/Object;Ljava/util/concurrent/Callable;)Ljava/lang/Object;", "getAllPresent", "", "keys", "",
        "getIfPresent", "", "(Ljava/lang/Object;)Ljava/lang/Object;", "invalidate", "invalidateAll", "put", "value",
        "(Ljava/lang/Object;Ljava/lang/Object;)V", "putAll", "m", "size", "", "datalayer"}, k = 1, mv = {1, 1, 10})
public class DummyCache<K, V> implements Cache<K, V> {
    @Override
    @org.jetbrains.annotations.NotNull()
    public java.util.concurrent.ConcurrentMap<K, V> asMap() {
        return new ConcurrentHashMap<>();
    }
    
    @Override
    public void cleanUp() {
    }
    
    @Override
    @org.jetbrains.annotations.Nullable()
    public V get(K key, @org.jetbrains.annotations.Nullable()
    java.util.concurrent.Callable<? extends V> valueLoader) {
        return null;
    }
    
    @Override
    @org.jetbrains.annotations.NotNull()
    public java.util.Map<K, V> getAllPresent(@org.jetbrains.annotations.Nullable()
    java.lang.Iterable<?> keys) {
        return new LinkedHashMap<>();
    }
    
    @Override
    @org.jetbrains.annotations.Nullable()
    public V getIfPresent(@org.jetbrains.annotations.Nullable()
    java.lang.Object key) {
        return null;
    }
    
    @Override
    public void invalidate(@org.jetbrains.annotations.Nullable()
    java.lang.Object key) {
    }
    
    @Override
    public void invalidateAll() {
    }
    
    @Override
    public void invalidateAll(@org.jetbrains.annotations.Nullable()
    java.lang.Iterable<?> keys) {
    }
    
    @Override
    public void put(K key, V value) {
    }
    
    @Override
    public void putAll(@org.jetbrains.annotations.Nullable()
    java.util.Map<? extends K, ? extends V> m) {
    }
    
    @Override
    public long size() {
        return 0L;
    }
    
    public DummyCache() {
        super();
    }
}
