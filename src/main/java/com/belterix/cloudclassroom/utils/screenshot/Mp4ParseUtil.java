package com.belterix.cloudclassroom.utils.screenshot;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

/**
 * mp4 片段合并
 */
public class Mp4ParseUtil {

	/**
	 * 按顺序把录制的 mp4 片段拼接成 outPath，成功后删除片段文件
	 */
	public static void appendMp4List(List<String> mp4PathList, String outPath) throws IOException {
		List<Track> videoTracks = new LinkedList<Track>();
		List<Track> audioTracks = new LinkedList<Track>();
		List<FileDataSourceImpl> dataSources = new LinkedList<FileDataSourceImpl>();
		File tmpFile = new File(outPath + ".tmp");
		try {
		for (String path : mp4PathList) {
			FileDataSourceImpl dataSource = new FileDataSourceImpl(new File(path));
			dataSources.add(dataSource);
			Movie movie = MovieCreator.build(dataSource);
			for (Track track : movie.getTracks()) {
				if ("soun".equals(track.getHandler())) {
					audioTracks.add(track);
				}
				if ("vide".equals(track.getHandler())) {
					videoTracks.add(track);
				}
			}
		}

		Movie result = new Movie();
		if (audioTracks.size() > 0) {
			result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
		}
		if (videoTracks.size() > 0) {
			result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
		}

		Container out = new DefaultMp4Builder().build(result);
		RandomAccessFile raf = new RandomAccessFile(tmpFile, "rw");
		FileChannel fc = raf.getChannel();
		try {
			raf.setLength(0);
			out.writeContainer(fc);
		} finally {
			fc.close();
			raf.close();
		}
		} finally {
			for (FileDataSourceImpl dataSource : dataSources) {
				dataSource.close();
			}
		}

		File outFile = new File(outPath);
		if (!tmpFile.renameTo(outFile)) {
			outFile.delete();
			if (!tmpFile.renameTo(outFile)) {
				throw new IOException("Cannot rename " + tmpFile + " to " + outFile);
			}
		}

		for (String path : mp4PathList) {
			if (!path.equals(outPath)) {
				new File(path).delete();
			}
		}
	}
}
