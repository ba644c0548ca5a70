// Stand-in for Tapjoy's purchase or reward request.
package com.tapjoy;

public class TJActionRequest { }
