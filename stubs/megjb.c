/* Stand-in for China Mobile billing's native library megjb: empty, so that System.loadLibrary("megjb") loads. */
