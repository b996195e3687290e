/*
 * Holds the four SoundManager ids that the drum zones play; loadPreferences sets them from the
 * chosen kit.
 */
package com.pribetix.darbukafree;

public class SoundKit {

	public int dum;
	public int tek;
	public int ka_high;
	public int ka_mid;
	
	public SoundKit() {
	}
	
	public void setDum(int dum) {
		this.dum = dum;
	}
	
	public void setTek(int tek) {
		this.tek = tek;
	}
	
	public void setKa_high(int ka_high) {
		this.ka_high = ka_high;
	}
	
	public void setKa_mid(int ka_mid) {
		this.ka_mid = ka_mid;
	}
}
