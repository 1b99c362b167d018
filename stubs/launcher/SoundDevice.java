// Stand-in for the host's sound device, for machines that have none: a Java Sound mixer provider
// (registered in META-INF/services) whose one mixer opens output lines that play nothing but keep
// every byte written, so what the client mixed can be read back (SoundDevice.lines(); with the
// system property sound.device.out=PREFIX each line also writes its bytes to PREFIX<n>.pcm). A line
// drains its buffer at its format's frame rate, as a device does, and write blocks while it is full.
// Where the host has a device of its own, Java Sound finds that one first.
package launcher;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SoundDevice extends MixerProvider
{
	static final Mixer.Info INFO = new Mixer.Info("Stand-in sound device", "unnamed", "Keeps what is written to its lines", "1")
	{
	};
	static final Device DEVICE = new Device();
	/** Every line opened so far, in order. */
	static final List<Output> LINES = new ArrayList<>();

	@Override
	public Mixer.Info[] getMixerInfo()
	{
		return new Mixer.Info[] {INFO};
	}

	@Override
	public Mixer getMixer(Mixer.Info info)
	{
		if (info == null || info == INFO)
		{
			return DEVICE;
		}
		throw new IllegalArgumentException();
	}

	/** The lines opened so far. */
	public static List<Output> lines()
	{
		synchronized (LINES)
		{
			return new ArrayList<>(LINES);
		}
	}

	/** A line with no controls and no listeners. */
	abstract static class NoControls implements Line
	{
		@Override
		public Control[] getControls()
		{
			return new Control[0];
		}

		@Override
		public boolean isControlSupported(Control.Type control)
		{
			return false;
		}

		@Override
		public Control getControl(Control.Type control)
		{
			throw new IllegalArgumentException();
		}

		/**
		 * Listeners are dropped here, so no OPEN, CLOSE, START or STOP events ever reach them,
		 * unlike Java Sound lines, which send these LineEvents to registered listeners.
		 */
		@Override
		public void addLineListener(LineListener listener)
		{
		}

		@Override
		public void removeLineListener(LineListener listener)
		{
		}
	}

	static class Device extends NoControls implements Mixer
	{
		static final DataLine.Info LINE_INFO = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true)
		}, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

		@Override
		public Mixer.Info getMixerInfo()
		{
			return INFO;
		}

		@Override
		public Line.Info[] getSourceLineInfo()
		{
			return new Line.Info[] {LINE_INFO};
		}

		@Override
		public Line.Info[] getTargetLineInfo()
		{
			return new Line.Info[0];
		}

		@Override
		public Line.Info[] getSourceLineInfo(Line.Info info)
		{
			return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
		}

		@Override
		public Line.Info[] getTargetLineInfo(Line.Info info)
		{
			return new Line.Info[0];
		}

		@Override
		public boolean isLineSupported(Line.Info info)
		{
			return info.matches(LINE_INFO);
		}

		@Override
		public Line getLine(Line.Info info) throws LineUnavailableException
		{
			if (!isLineSupported(info))
			{
				throw new IllegalArgumentException("not supported: " + info);
			}
			AudioFormat format = new AudioFormat(22050, 16, 1, true, false);
			int bufferSize = AudioSystem.NOT_SPECIFIED;
			if (info instanceof DataLine.Info)
			{
				DataLine.Info dataInfo = (DataLine.Info) info;
				if (dataInfo.getFormats().length > 0)
				{
					format = dataInfo.getFormats()[0];
				}
				bufferSize = dataInfo.getMaxBufferSize();
			}
			return new Output(format, bufferSize);
		}

		@Override
		public int getMaxLines(Line.Info info)
		{
			return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		@Override
		public Line[] getSourceLines()
		{
			return lines().stream().filter(Output::isOpen).toArray(Line[]::new);
		}

		@Override
		public Line[] getTargetLines()
		{
			return new Line[0];
		}

		@Override
		public void synchronize(Line[] lines, boolean maintainSync)
		{
			throw new IllegalArgumentException();
		}

		@Override
		public void unsynchronize(Line[] lines)
		{
			throw new IllegalArgumentException();
		}

		@Override
		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync)
		{
			return false;
		}

		@Override
		public Line.Info getLineInfo()
		{
			return new Line.Info(Mixer.class);
		}

		/**
		 * Opening and closing this mixer do nothing, and isOpen always answers true, unlike a Java
		 * Sound mixer, whose open state follows these calls.
		 */
		@Override
		public void open()
		{
		}

		@Override
		public void close()
		{
		}

		@Override
		public boolean isOpen()
		{
			return true;
		}
	}

	/** An output line: keeps the bytes written and drains its buffer in real time while started. */
	public static class Output extends NoControls implements SourceDataLine
	{
		/** At most this many of the latest bytes are kept (about three minutes of 16-bit mono at 22050 Hz). */
		static final int KEPT = 8 << 20;
		AudioFormat format;
		int bufferSize;
		boolean open;
		boolean running;
		double queued;
		long drainedAt;
		long total;
		final ByteArrayOutputStream kept = new ByteArrayOutputStream();
		OutputStream file;

		Output(AudioFormat format, int bufferSize)
		{
			this.format = format;
			this.bufferSize = bufferSize;
		}

		/** The bytes written so far (the latest KEPT of them). */
		public synchronized byte[] written()
		{
			return kept.toByteArray();
		}

		/** How many bytes were written in all. */
		public synchronized long total()
		{
			return total;
		}

		synchronized void drainNow()
		{
			long now = System.nanoTime();
			if (running)
			{
				double perNano = format.getFrameRate() * format.getFrameSize() / 1e9;
				queued = Math.max(0.0, queued - (now - drainedAt) * perNano);
			}
			drainedAt = now;
		}

		@Override
		public void open(AudioFormat format, int bufferSize) throws LineUnavailableException
		{
			this.format = format;
			this.bufferSize = bufferSize;
			open();
		}

		@Override
		public void open(AudioFormat format) throws LineUnavailableException
		{
			open(format, AudioSystem.NOT_SPECIFIED);
		}

		@Override
		public synchronized void open() throws LineUnavailableException
		{
			if (open)
			{
				return;
			}
			if (bufferSize <= 0)
			{
				bufferSize = (int) format.getFrameRate() / 2 * format.getFrameSize();
			}
			bufferSize -= bufferSize % format.getFrameSize();
			open = true;
			queued = 0.0;
			drainedAt = System.nanoTime();
			String prefix = System.getProperty("sound.device.out");
			synchronized (LINES)
			{
				if (prefix != null)
				{
					try
					{
						file = new FileOutputStream(prefix + LINES.size() + ".pcm");
					}
					catch (IOException e)
					{
						file = null;
					}
				}
				LINES.add(this);
			}
		}

		@Override
		public int write(byte[] bytes, int offset, int length)
		{
			if (length % format.getFrameSize() != 0)
			{
				throw new IllegalArgumentException("not whole frames: " + length);
			}
			int done = 0;
			while (done < length)
			{
				int chunk;
				synchronized (this)
				{
					if (!open)
					{
						break;
					}
					drainNow();
					chunk = Math.min(length - done, available());
					if (chunk > 0)
					{
						keep(bytes, offset + done, chunk);
						queued += chunk;
						done += chunk;
					}
				}
				if (chunk <= 0)
				{
					if (!running)
					{
						break;
					}
					try
					{
						Thread.sleep(1L);
					}
					catch (InterruptedException e)
					{
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
			return done;
		}

		void keep(byte[] bytes, int offset, int length)
		{
			total += length;
			if (kept.size() + length > KEPT)
			{
				byte[] old = kept.toByteArray();
				int drop = Math.min(old.length, old.length / 2 + length);
				kept.reset();
				kept.write(old, drop, old.length - drop);
			}
			kept.write(bytes, offset, length);
			if (file != null)
			{
				try
				{
					file.write(bytes, offset, length);
					file.flush();
				}
				catch (IOException e)
				{
					file = null;
				}
			}
		}

		@Override
		public void drain()
		{
			while (true)
			{
				synchronized (this)
				{
					drainNow();
					// A stopped line returns at once here even while data is still queued, unlike
					// Java Sound's drain, which then blocks until the line is started and its
					// queue has emptied.
					if (!open || !running || queued < 1.0)
					{
						return;
					}
				}
				try
				{
					Thread.sleep(1L);
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
					return;
				}
			}
		}

		@Override
		public synchronized void flush()
		{
			queued = 0.0;
		}

		@Override
		public synchronized void start()
		{
			drainNow();
			running = true;
		}

		@Override
		public synchronized void stop()
		{
			drainNow();
			running = false;
		}

		@Override
		public synchronized boolean isRunning()
		{
			return running;
		}

		@Override
		public synchronized boolean isActive()
		{
			drainNow();
			return running && queued >= 1.0;
		}

		@Override
		public AudioFormat getFormat()
		{
			return format;
		}

		@Override
		public int getBufferSize()
		{
			return bufferSize;
		}

		@Override
		public synchronized int available()
		{
			drainNow();
			int free = bufferSize - (int) Math.ceil(queued);
			return Math.max(0, free - free % format.getFrameSize());
		}

		@Override
		public int getFramePosition()
		{
			return (int) getLongFramePosition();
		}

		@Override
		public synchronized long getLongFramePosition()
		{
			drainNow();
			return (long) ((total - queued) / format.getFrameSize());
		}

		@Override
		public long getMicrosecondPosition()
		{
			return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
		}

		@Override
		public float getLevel()
		{
			return AudioSystem.NOT_SPECIFIED;
		}

		@Override
		public Line.Info getLineInfo()
		{
			return new DataLine.Info(SourceDataLine.class, format, bufferSize);
		}

		@Override
		public synchronized void close()
		{
			open = false;
			running = false;
			queued = 0.0;
			if (file != null)
			{
				try
				{
					file.close();
				}
				catch (IOException e)
				{
				}
				file = null;
			}
		}

		@Override
		public synchronized boolean isOpen()
		{
			return open;
		}
	}
}
