// Stand-in for DataStore's internal state base class, which b_2 and c_2 (the first commit's copies of
// two of its states) extend: the library's own is sealed inside its module and can't be extended here.
package androidx.datastore.core

internal abstract class d_2<T>
