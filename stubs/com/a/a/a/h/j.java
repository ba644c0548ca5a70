// Stand-in for ExoPlayer's upstream (obfuscated): the transfer listener; nothing here reports to it.
package com.a.a.a.h;

public interface j {
}
