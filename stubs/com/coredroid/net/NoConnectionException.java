// Stand-in for coredroid, a utility library that no registry serves: called members only.
package com.coredroid.net;

import java.io.IOException;

public class NoConnectionException extends IOException {
}
