// Stand-in for the Kuaishou content SDK: a tube channel, handed to onTubeChannelClick.
package com.kwad.sdk.api.tube;

public class KSTubeChannelData {
}
