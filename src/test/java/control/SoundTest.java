/*
 * Checks sound output by inspecting the Java Sound and MIDI system state rather than by listening.
 * sounds looks for an active synthesizer voice on the instrument's own channel, and clipPlays
 * looks for any running Clip on any mixer. The last test sets the static channel counter, which
 * every MusicalInstrument created afterwards shares.
 */
package control;

import static control.ScreenTest.until;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.sound.midi.Instrument;
import javax.sound.midi.VoiceStatus;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.Test;

public class SoundTest {

	static boolean sounds(MusicalInstrument m, int note) {
		// The channel number is the position of the instrument's channel within the synthesizer's
		// channel array, and VoiceStatus reports voices by that number.
		int channel = Arrays.asList(m.midiChannels).indexOf(m.mc);
		for (VoiceStatus v : m.synthesizer.getVoiceStatus()) {
			if (v.active && v.channel == channel && v.note == note) {
				return true;
			}
		}
		return false;
	}

	static boolean clipPlays() {
		// Scans the open source lines of every mixer, because the clip's mixer is not known.
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			for (Line line : AudioSystem.getMixer(info).getSourceLines()) {
				if (line instanceof Clip && ((Clip) line).isRunning()) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void soundClipPlaysAndAnUnknownFileThrows() throws Exception {
		Chess.playSound("/sound/bullet.wav");
		until(SoundTest::clipPlays);
		try {
			Chess.playSound("/sound/none.wav");
			fail();
		} catch (RuntimeException e) {
			assertEquals("unable to find file /sound/none.wav", e.getMessage());
		}
	}

	@Test
	public void instrumentsAreChosenAndNotesPlayAndStop() throws Exception {
		MusicalInstrument m = Chess.newMusicalInstrument();
		Instrument[] all = m.synthesizer.getDefaultSoundbank().getInstruments();
		assertEquals(all.length, m.getInstrumentTypes().size());
		assertEquals(all[2].getName(), m.getInstrumentTypes().get(2));
		int lastProgram = all[all.length - 1].getPatch().getProgram();
		// An upper-cased name still selects the instrument, so names match without regard to case.
		m.setInstrumentType(all[2].getName().toUpperCase());
		assertEquals(all[2].getPatch().getProgram(), m.mc.getProgram());
		// The number all.length selects the last instrument in the soundbank.
		m.setInstrumentType(all.length);
		assertEquals(lastProgram, m.mc.getProgram());
		m.setInstrumentType("drawbar ORGAN");
		m.setInstrumentType("no such instrument");
		assertEquals(lastProgram, m.mc.getProgram());

		m.setInstrumentType("Drawbar Organ");
		long start = System.currentTimeMillis();
		m.playNote(60, 100, 300);
		// playNote returns at once; the note is sounding 150 ms later and ends no sooner than its
		// 300 ms length.
		assertTrue(System.currentTimeMillis() - start < 100);
		Thread.sleep(150);
		assertTrue(sounds(m, 60));
		until(() -> !sounds(m, 60));
		assertTrue(System.currentTimeMillis() - start >= 300);
	}

	@Test
	public void eachInstrumentTakesTheNextChannelThenWraps() {
		// The shared counter starts at 14, so a gets channel 14, b gets 15 and c wraps round to 0.
		MusicalInstrument.allocatedChannels = 14;
		MusicalInstrument a = new MusicalInstrument(), b = new MusicalInstrument(), c = new MusicalInstrument();
		assertSame(a.midiChannels[14], a.mc);
		assertSame(b.midiChannels[15], b.mc);
		assertSame(c.midiChannels[0], c.mc);
	}
}
