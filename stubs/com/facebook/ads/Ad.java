// Stand-in for the Facebook Audience Network SDK (an ad service, not served at this API): only the
// members the app calls. No ad is ever served: a request reports no ad through onError.
package com.facebook.ads;

public interface Ad {
}
