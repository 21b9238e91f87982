/*
 * Holds two c1_2 instances created at class load. a is loaded reflectively when the named class
 * exists and is otherwise null; b is always a new c1_2.
 */
package com.google.android.gms.internal.auth;

final class d1 {

    private static final c1_2 a;
    private static final c1_2 b;

    static  {
        c1_2 full = null;
        try{
            final Class fullschemaClass =  Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            // Any reflection failure, including a missing class or a failed cast, leaves full
            // null.
            full = (c1_2) fullschemaClass.getDeclaredConstructor().newInstance();
        }catch (Exception e ){
            // The full schema is optional; leave it null when unavailable.
        }
        a = full;
        b = new c1_2();
    }
    static c1_2 a() {
      return a;

    }
    static c1_2 b() {
        return b;

    }


}
