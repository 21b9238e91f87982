// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebula.tiny.menu;

public enum TinyAppActionState {
    DEFAULT
}
