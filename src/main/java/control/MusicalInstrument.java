/*
 * Wraps the default MIDI synthesizer as a single-channel instrument. The constructor opens the
 * synthesizer, loads the default soundbank's instruments, takes the next channel from a static
 * counter shared by all instances, and selects instrument 0. playNote starts a note and ends it
 * from a separate thread after the given delay, so calls return at once and notes can overlap.
 */
package control;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;

public class MusicalInstrument
{
	MidiChannel mc;
	Sequence sequence;
	Synthesizer synthesizer;
	Instrument[] instruments;
	MidiChannel[] midiChannels;

	public MusicalInstrument()
	{
		open();
	}

	/**
	 * Counts channels handed out across all instances; once every channel is taken it wraps to 0,
	 * so with N channels the instance after the Nth shares channel 0 with the first.
	 */
	static int allocatedChannels = 0;

	private void open()
	{
		try
		{
			if (synthesizer == null)
			{
				// If no synthesizer can be obtained or opened, a RuntimeException is thrown.
				if ((synthesizer = MidiSystem.getSynthesizer()) == null)
				{
					throw new RuntimeException("getSynthesizer() failed!");
				}
			}
			synthesizer.open();
		} catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		Soundbank sb = synthesizer.getDefaultSoundbank();
		if (sb != null)
		{
			instruments = synthesizer.getDefaultSoundbank().getInstruments();

			System.out.println(instruments[0].getName());

		}
		midiChannels = synthesizer.getChannels();

		// Reset the allocation once we have run out of
		// the available channels
		if (allocatedChannels == midiChannels.length)
		{
			allocatedChannels = 0;
		}

		mc = midiChannels[allocatedChannels++];

		setInstrumentType(0);

	}

	public void setInstrumentType(int i)
	{
		// An index past the end is clamped to the last instrument.
		i = i > instruments.length - 1 ? instruments.length - 1 : i;
		Instrument instrument = instruments[i];
		synthesizer.loadInstrument(instrument);
		mc.programChange(instrument.getPatch().getProgram());
	}

	public List getInstrumentTypes()
	{
		List result = new ArrayList();
		for (int i = 0; i < instruments.length; i++)
		{
			result.add(instruments[i].getName());
		}

		return result;

	}

	public void setInstrumentType(String name)
	{
		int i = 0;
		// The name match ignores case; with no match i ends at instruments.length, which the next
		// step clamps to the last instrument.
		while (i < instruments.length && !instruments[i].getName().equalsIgnoreCase(name))
		{
			i++;
		}

		i = i > instruments.length - 1 ? instruments.length - 1 : i;
		Instrument instrument = instruments[i];
		synthesizer.loadInstrument(instrument);
		mc.programChange(instrument.getPatch().getProgram());
	}

	public void playNote(int noteNumber, int velocity, int millis)
	{

		// The note starts now and a background thread turns it off after millis, so this method
		// never blocks.
		mc.noteOn(noteNumber, velocity);
		Runnable run = new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(millis);
				} catch (InterruptedException ex)
				{
					throw new RuntimeException(ex);

				}
				mc.noteOff(noteNumber);
			}
		};
		new Thread(run).start();
	}

}
